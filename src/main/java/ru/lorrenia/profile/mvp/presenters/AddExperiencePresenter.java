/*
 * Drives the screen that creates or edits one job in the profile, picking the job by an index into
 * the jobs list of the ProfileManagerKtl snapshot. loadProfile appends a blank JobKtl when the
 * index equals the list size, then initFields sets up each view field and shows the job's values.
 * The setXAndShow methods write a user's choice into the job from getCurrentJobState and echo it
 * back to the view. saveAll runs the manager's validators before uploadProfile. setJobIndex has to
 * be called before the fields load, since every field reads the job at mJobIndex.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.JobKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.TiIdStringKtl;
import ru.lorrenia.profile.mvp.views.AddExperienceView;

@InjectViewState
public class AddExperiencePresenter extends EditProfilePresenter<AddExperienceView> {

    /**
     * Static, so one index is shared by every instance of this presenter and outlives any single
     * one. Only setJobIndex and cancelEdit change it.
     */
    private static int mJobIndex;
    /**
     * Set only when loadProfile appended a blank job, and never set back to false.
     * showToolbarTitle uses it to choose between the create title and the edit title.
     */
    private boolean mNewJob = false;

    public AddExperiencePresenter() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void loadProfile() {
        ProfileKtl profile = ProfileManagerKtl.INSTANCE.getSnapshot();
        // An index equal to the list size means a new job is being created
        if (mJobIndex == profile.getJobs().size()) {
            // Example: with 2 saved jobs and an index of 2, the blank JobKtl becomes element 2, so
            // the get(mJobIndex) reads in initFields find a job.
            profile.getJobs().add(new JobKtl());
            mNewJob = true;
        }
        initFields(ProfileManagerKtl.INSTANCE.getSnapshot());
    }

    @Override
    protected void initFields(ProfileKtl profile) {
        // Appends one blank job when the index is past the last element, so the init and show
        // calls below, which all read get(mJobIndex), find a job. The calls run in a fixed order:
        // view setup first, then the title and field values, and the still-working flag last.
        if (mJobIndex > profile.getJobs().size() - 1) {
            profile.getJobs().add(new JobKtl());
        }

        initCityView(profile);
        initCompanyView(profile);
        initPositionView(profile);
        initDateFromView(profile);
        initDateToView(profile);
        showToolbarTitle();
        showCity(profile);
        showCompany(profile);
        showPosition(profile);
        showAchievements(profile);
        showDateFrom(profile);
        showDateTo(profile);
        checkStillWorking(profile);
    }

    private void checkStillWorking(ProfileKtl profile){
        getViewState().setCheckWorkNow(profile.getJobs().get(mJobIndex).is_still_working());
    }

    private void initDateFromView(ProfileKtl profile) {
        getViewState().initDateFrom(profile);
    }

    private void initDateToView(ProfileKtl profile) {
        getViewState().initDateTo(profile);
    }

    private void initPositionView(ProfileKtl profile) {
        getViewState().initPositionView(profile.getJobs().get(mJobIndex).getPosition());
    }

    private void initCompanyView(ProfileKtl profile) {
        getViewState().initCompanyView(profile.getJobs().get(mJobIndex).getCompany());
    }

    private void initCityView(ProfileKtl profile) {
        if (profile.getJobs() == null ||
                profile.getJobs() != null && profile.getJobs().size() > mJobIndex) {
            getViewState().initCityView(profile.getJobs().get(mJobIndex).getCity());
        }
    }

    public void setJobIndex(int jobIndex) {
        mJobIndex = jobIndex;
    }

    private void showAchievements(ProfileKtl profile) {
        getViewState().showAchievements(profile.getJobs().get(mJobIndex));
    }

    private void showCompany(ProfileKtl profile) {
        getViewState().showCompany(profile.getJobs().get(mJobIndex));
    }

    private void showCity(ProfileKtl profile) {
        getViewState().showCity(profile.getJobs().get(mJobIndex));
    }

    private void showPosition(ProfileKtl profile) {
        getViewState().showPosition(profile.getJobs().get(mJobIndex));
    }

    @Override
    protected void showSuccessChangedProfile() {
        getViewState().showSuccessChangedProfile();
    }

    @Override
    protected void showError(String message) {
        getViewState().showError(message);
    }

    @Override
    protected void showLostConnection() {
        getViewState().showLostConnection();
    }

    @Override
    protected void showProgress() {
        getViewState().showProgress();
    }

    @Override
    protected void hideProgress() {
        getViewState().hideProgress();
    }

    private JobKtl getCurrentJobState() {
        // Returns the job at mJobIndex when the snapshot's list reaches that far. Otherwise it
        // returns a new JobKtl that is not in any list, so edits made to it are not kept in the
        // snapshot.
        return (ProfileManagerKtl.INSTANCE.getSnapshot().getJobs() != null &&
                ProfileManagerKtl.INSTANCE.getSnapshot().getJobs().size() > mJobIndex) ?
                ProfileManagerKtl.INSTANCE.getSnapshot().getJobs().get(mJobIndex) : new JobKtl();
    }

    public void setCityAndShow(City city) {
        JobKtl curJob = getCurrentJobState();
        // Builds the city from the picked City: String.valueOf turns its identifier into the id
        // text, and its name becomes the label.
        curJob.setCity(new CityKtl(String.valueOf(city.getIdentifier()), city.getName()));
        getViewState().showCity(curJob);
    }

    public void setCompanyAndShow(DialogData jobCompany) {
        JobKtl curJob = getCurrentJobState();
        curJob.setCompany(new TiIdStringKtl(String.valueOf(jobCompany.getIdentifier()),
                jobCompany.getValue()));
        getViewState().showCompany(curJob);
    }

    public void setPositionAndShow(String jobPosition) {
        JobKtl curJob = getCurrentJobState();
        curJob.setPosition(jobPosition);
        getViewState().showPosition(curJob);
    }

    /**
     * Stores the date string as given into the job's date object and shows that same string.
     */
    public void setDateFromAndShow(String dateFrom) {
        JobKtl curJob = getCurrentJobState();
        curJob.getDate().setFrom(dateFrom);
        getViewState().showDateFrom(dateFrom);
    }

    public void setDateToAndShow(String dateTo) {
        JobKtl curJob = getCurrentJobState();
        curJob.getDate().setTo(dateTo);
        getViewState().showDateTo(dateTo);
    }

    private void showDateTo(ProfileKtl profile) {
        // Leaves the end-date field as it is when the job has no date object or no end date.
        if (profile.getJobs().get(mJobIndex).getDate() != null &&
                profile.getJobs().get(mJobIndex).getDate().getTo() != null){
            getViewState().showDateTo(profile.getJobs().get(mJobIndex).getDate().getTo());
        }
    }

    private void showDateFrom(ProfileKtl profile) {
        if (profile.getJobs().get(mJobIndex).getDate() != null &&
                profile.getJobs().get(mJobIndex).getDate().getFrom() != null){
            getViewState().showDateFrom(profile.getJobs().get(mJobIndex).getDate().getFrom());
        }
    }

    /**
     * The checks run in a fixed order: period, city, company, position. Only the first failure is
     * shown, and nothing is uploaded. For example, a job with bad dates and no city reports only
     * the date error. Each check looks up the current job again through getCurrentJobState.
     */
    public void saveAll() {
        ProfileManagerKtl manager = ProfileManagerKtl.INSTANCE;
        if (!manager.isValidJobPeriodDate(getCurrentJobState())) {
            getViewState().showError(App.getAppResources()
                    .getString(R.string.edit_profile_job_date_validation_error));
        } else if (!manager.isValidCity(getCurrentJobState())) {
            getViewState().showError(App.getAppResources()
                    .getString(R.string.edit_profile_job_city_validation_error));
        } else if (!manager.isValidCompany(getCurrentJobState())) {
            getViewState().showError(App.getAppResources()
                    .getString(R.string.edit_profile_job_company_validation_error));
        } else if (!manager.isValidPosition(getCurrentJobState())) {
            getViewState().showError(App.getAppResources()
                    .getString(R.string.edit_profile_job_position_validation_error));
        } else uploadProfile();
    }

    /**
     * Changes only the model. Unlike the other setters, it sends nothing to the view.
     */
    public void setStillWorking(boolean stillWorking) {
        JobKtl curJob = getCurrentJobState();
        curJob.set_still_working(stillWorking);
    }

    /**
     * Static, so it can be called without an instance. It calls createSnapshot on the manager and
     * sets the shared index back to 0, so the next presenter opens the first job unless
     * setJobIndex is called.
     */
    public static void cancelEdit() {
        ProfileManagerKtl.INSTANCE.createSnapshot();
        mJobIndex = 0;
    }

    private void showToolbarTitle() {
        // Shows the create title only when this instance's loadProfile appended a blank job;
        // otherwise it shows the edit title.
        getViewState().showToolbarTitle(mNewJob ? App.getAppResources()
                .getString(R.string.create_profile_job_title) : App.getAppResources()
                .getString(R.string.edit_profile_job_title));
    }
}
