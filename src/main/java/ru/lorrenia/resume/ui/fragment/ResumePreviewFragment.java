/*
 * Shows a read-only preview of a resume together with its owner's profile. On first creation,
 * ResumeEditPresenter loads either the user's own resume (no id argument, or id 0) or the resume
 * with the given id. The presenter then calls showResume, which fills the date, cities and
 * position and asks ProfileSelfPresenter for the profile. That presenter calls showProfileSelf,
 * which fills every profile section and shows or hides each one. ButterKnife binds the views in
 * onViewCreated, and onDestroyView releases them together with the close-button subscription and
 * the resume held by ResumeMVPManager.
 */
package ru.lorrenia.resume.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.company.mvp.model.gson.GsonCompanyId;
import ru.lorrenia.profile.mvp.common.ProfileUtils;
import ru.lorrenia.profile.mvp.model.gson.CourseKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;
import ru.lorrenia.profile.mvp.model.gson.JobKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.presenters.ProfileSelfPresenter;
import ru.lorrenia.profile.mvp.views.ProfileSelfView;
import ru.lorrenia.resume.manager.ResumeMVPManager;
import ru.lorrenia.resume.mvp.model.DictionaryParcelable;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.WrapperListDictionary;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;
import ru.lorrenia.resume.mvp.model.gson.GsonRubrics;
import ru.lorrenia.resume.mvp.presenter.ResumeEditPresenter;
import ru.lorrenia.resume.mvp.view.ChoiceRubricView;
import ru.lorrenia.resume.mvp.view.ResumeEditView;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.util.CropSquareTransformation;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.StringUtils;
import ru.lorrenia.util.UIUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ResumePreviewFragment extends BaseMvpFragment implements ResumeEditView, ProfileSelfView, ChoiceRubricView {
    /**
     * Argument key for the resume id; newInstance(int) writes it and getResumeId reads it.
     */
    public static final String RESUME_ID = "ru.lorrenia.chats.ui.fragment.resume.id";

    /**
     * The generated presenter binder assigns this package-visible field directly.
     */
    @InjectPresenter
    ResumeEditPresenter mResumeEditPresenter;
    /**
     * Used only after showResume receives a resume whose identifier is non-zero.
     */
    @InjectPresenter
    ProfileSelfPresenter mProfileSelfPresenter;

    // Profile info
    @BindView(R.id.photo)
    ImageView mPhoto;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.date_birth)
    TextView mDateBirth;
    @BindView(R.id.city_text)
    TextView mCityText;
    @BindView(R.id.professional_skills_box)
    View mProfessionalSkillsBox;
    @BindView(R.id.professional_skills)
    TextView mProfessionalSkills;
    @BindView(R.id.work_experience_box)
    View mWorkExperienceBox;
    @BindView(R.id.work_experience_list)
    LinearLayout mWorkExperienceList;
    @BindView(R.id.education)
    TextView mEducation;
    @BindView(R.id.education_list)
    LinearLayout mEducationList;
    @BindView(R.id.courses_box)
    View mCoursesBox;
    @BindView(R.id.courses_list)
    LinearLayout mCoursesList;
    @BindView(R.id.resume_additional_info_about)
    TextView mAdditionalInfoAbout;
    @BindView(R.id.resume_additional_info_marriage)
    TextView mAdditionalInfoMarriage;
    @BindView(R.id.resume_additional_info_smoke)
    TextView mAdditionalInfoSmoke;
    @BindView(R.id.resume_additional_info_citizenship)
    TextView mAdditionalInfoCitizenship;

    /**
     * Each contact row has a container View, which initContacts shows or hides, and TextViews
     * inside it that receive the values.
     */
    @BindView(R.id.info_contacts_phone)
    View mContactsPhone;
    @BindView(R.id.info_contacts_phone_number)
    TextView mContactsPhoneNumber;
    @BindView(R.id.info_contacts_phone_number_comment)
    TextView mContactsPhoneNumberComment;
    @BindView(R.id.info_contacts_additional_phone_number)
    TextView mContactsAdditionalPhoneNumber;
    @BindView(R.id.info_contacts_additional_phone_number_comment)
    TextView mContactsAdditionalPhoneNumberComment;
    @BindView(R.id.info_contacts_additional_phone)
    View mContactsAdditionalPhone;
    @BindView(R.id.info_contacts_email)
    View mContactsEmail;
    @BindView(R.id.info_contacts_email_text)
    TextView mContactsEmailText;
    /**
     * The socials header and block are always shown or hidden together in initContactsInfo.
     */
    @BindView(R.id.resume_profile_socials)
    View mResumeProfileSocials;
    @BindView(R.id.resume_profile_socials_block)
    View mResumeProfileSocialsBlock;
    @BindView(R.id.resume_contacts_tw)
    View mResumeContactsTw;
    @BindView(R.id.resume_contacts_tw_text)
    TextView mResumeContactsTwText;
    @BindView(R.id.resume_contacts_fb)
    View mResumeContactsFb;
    @BindView(R.id.resume_contacts_fb_text)
    TextView mResumeContactsFbText;
    @BindView(R.id.resume_contacts_vk)
    View mResumeContactsVk;
    @BindView(R.id.resume_contacts_vk_text)
    TextView mResumeContactsVkText;
    @BindView(R.id.resume_contacts_ld)
    View mResumeContactsLd;
    @BindView(R.id.resume_contacts_ld_text)
    TextView mResumeContactsLdText;
    @BindView(R.id.resume_contacts_mk)
    View mResumeContactsMk;
    @BindView(R.id.resume_contacts_mk_text)
    TextView mResumeContactsMkText;
    @BindView(R.id.info_contacts_skype)
    View mResumeProfileSkype;
    @BindView(R.id.info_contacts_skype_text)
    TextView mResumeProfileSkypeText;


    /**
     * Clicking this closes the host activity (see initClose).
     */
    @BindView(R.id.cancel_button)
    View mCancelButton;

    @BindView(R.id.resume_contacts_name)
    TextView mContactsName;

    @BindView(R.id.resume_position)
    TextView mResumePositionText;
    @BindView(R.id.resume_salary)
    TextView mResumeSalaryText;
    @BindView(R.id.resume_speciality)
    TextView mResumeSpecialityText;
    @BindView(R.id.resume_experience)
    TextView mResumeExperienceText;
    @BindView(R.id.resume_wishes_work_cities)
    TextView mWishesWorkCities;
    @BindView(R.id.resume_wishes_work_info)
    TextView mWishesWorkInfo;

    @BindView(R.id.date_refresh)
    TextView mDateRefresh;


    /**
     * showProgress and hideProgress always set these two views to opposite visibilities.
     */
    @BindView(R.id.progress)
    View mProgress;
    @BindView(R.id.resume_preview_content)
    View mResumePreviewContent;

    /**
     * Valid only between onViewCreated and onDestroyView.
     */
    private Unbinder mUnbinder;
    /**
     * Created once in onCreate and cleared on each view destruction, so it stays usable if the
     * view is created again.
     */
    private CompositeSubscription mCompositeSub;

    /**
     * Has no arguments, so getResumeId returns 0 and the user's own resume is loaded.
     */
    public static Fragment newInstance() {
        return new ResumePreviewFragment();
    }

    /**
     * For example, newInstance(42) leads to loadResumeForReview(42); passing 0 behaves the same as
     * the no-argument factory.
     */
    public static Fragment newInstance(int id) {
        Fragment fragment = new ResumePreviewFragment();
        Bundle args = new Bundle();
        args.putInt(RESUME_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    private Integer getResumeId() {
        Bundle bundle = getArguments();
        // Returns 0 when there is no argument bundle, and Bundle.getInt also returns 0 when the
        // key is missing.
        return bundle == null ? 0 : bundle.getInt(RESUME_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than with the view, so one composite serves every view the fragment
        // creates.
        mCompositeSub = new CompositeSubscription();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.preview_resume_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before any load request, because the presenter callbacks write to these
        // views.
        mUnbinder = ButterKnife.bind(this, view);
        // Loading is requested only on a fresh start; after a state restore, no new load is asked
        // for.
        if (savedInstanceState == null) {
            if (getResumeId() == 0) {
                mResumeEditPresenter.loadResume();
            } else {
                mResumeEditPresenter.loadResumeForReview(getResumeId());
            }
        }
        // Runs on every view creation, because the cancel button is a new view each time.
        initClose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the ButterKnife fields no longer refer to the destroyed view.
        mUnbinder.unbind();
        // Drops the click subscription tied to the destroyed cancel button while keeping the
        // composite reusable.
        mCompositeSub.clear();
        // Clears the shared resume every time the view is destroyed, not only when the fragment
        // leaves for good.
        ResumeMVPManager.getInstance().clearResume();
    }

    private void initClose() {
        // The click finishes the host activity; the null check covers a fragment that is no longer
        // attached.
        Subscription sInfoAddWidgetAdd = RxView.clicks(mCancelButton)
                .subscribe(aVoid -> {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                });
        mCompositeSub.add(sInfoAddWidgetAdd);
    }

    @Override
    public void showProgress() {
        mResumePreviewContent.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mResumePreviewContent.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void hideError() {

    }

    @Override
    public void loadWidget(ProfileKtl data) {

    }

    @Override
    public void showConnectionLost() {
        // A lost connection is reported only as a short snackbar.
        showSnackBar(getString(R.string.lost_preview_connection));
    }

    /**
     * Does nothing if the activity, context or main_content view is missing; otherwise shows a
     * short snackbar with a black background and white text.
     */
    public void showSnackBar(String info) {
        Activity activity = getActivity();
        if (activity != null) {
            Context sContext = getContext();
            if (sContext != null) {
                View sParent = activity.findViewById(R.id.main_content);
                if (sParent != null) {
                    Snackbar snackbar = Snackbar.make(sParent, info, Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(sContext, R.color.black));
                    // Finds the snackbar's own text view by the support design library id so its
                    // colour can be changed.
                    TextView tv = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                    tv.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
        }
    }

    @Override
    public void successRubrics(ArrayList<DictionaryParcelable> data) {

    }

    @Override
    public void successRubricId(GsonRubrics data) {

    }

    @Override
    public void successRubricsByParent(WrapperListDictionary data) {

    }

    @Override
    public void showSaveError(String error) {

    }

    @Override
    public void resumeSaveSuccess(GsonResumesV2.Resume resume) {

    }

    @Override
    public void showResume(ResumeV2 data) {
        // An identifier of 0 means there is no resume: nothing is filled and the profile is not
        // requested.
        if (data.getIdentifier() != 0) {
            // The modification date is formatted with this pattern and phrase by DateUtils, then
            // placed in the refresh label.
            String date = DateUtils.dateTranslater(data.getModDate(), "dd MMMM в HH:mm", true, " сегодня в ");
            mDateRefresh.setText(String.format("Обновлено %s", date));
            // The profile is requested only here, so profile sections fill in only after a valid
            // resume has arrived.
            mProfileSelfPresenter.getProfileSelf();
            // Fills the cities and work-conditions lines first, then the position, salary,
            // speciality and experience.
            initCities(data);
            initPosition(data);
        }
    }

    @Override
    public void addCityChips(String title, int id) {

    }

    @Override
    public void addCompanyChips(GsonCompanyId id, String title) {

    }

    @Override
    public void loadingBlackListIdsSuccess(List<GsonCompanyId> list) {

    }

    @Override
    public void showBlackListProgress() {

    }

    @Override
    public void hideBlackListProgress() {

    }

    @Override
    public void showEmptyBlackList() {

    }

    private void initCities(ResumeV2 data) {
        // The cities line is set only when the list is non-empty, and the journey flag picks one
        // of two suffixes; if the list is empty, the text is left unchanged.
        if (!data.getCities().isEmpty()) {
            mWishesWorkCities.setText(String.format("Место работы: %s%s", data.getCitiesList(),
                    data.getIsJourney() ? ", готов к командировкам" : ", не готов к командировкам"));
        }

        // Collects the schedule title and then the working-type title, skipping any that are null;
        // for example, ["a", "b"] is joined to "a, b" before StringUtils.capitalize, and an empty
        // list hides the line.
        List<String> workInfo = new ArrayList<>();
        if (data.getGsonResume().schedule != null) {
            workInfo.add(data.getGsonResume().schedule.title);
        }
        if (data.getGsonResume().working_type != null) {
            workInfo.add(data.getGsonResume().working_type.title);
        }
        if (!workInfo.isEmpty()) {
            mWishesWorkInfo.setText(StringUtils.capitalize(StringUtils.join(workInfo, ", ")));
            mWishesWorkInfo.setVisibility(View.VISIBLE);
        } else {
            mWishesWorkInfo.setVisibility(View.GONE);

        }

    }

    private void initPosition(ResumeV2 data) {
        mResumePositionText.setText(data.getPosition());
        // If the lowercased full salary equals the null_salary string, it is shown alone;
        // otherwise the currency is appended, so "50000" with currency title T gives "50000 T".
        if (data.getFullSalary().toLowerCase()
                .equals(getString(R.string.null_salary))) {
            mResumeSalaryText.setText(data.getFullSalary());
        } else {
            mResumeSalaryText.setText(String.format("%s %s", data.getFullSalary(), data.getCurrencyTitle()));
        }
        mResumeSpecialityText.setText(data.getRubricsString());
        // The experience length is prefixed with the work_experience_field string taken from the
        // App resources.
        mResumeExperienceText.setText(String.format("%s %s", App.getAppResources().getString(R.string.work_experience_field), data.getExperienceLength()));

    }

    @Override
    public void showProfileSelf(ProfileKtl data) {
        // Each section sets its own text and visibility independently of the others, and the calls
        // run in this order.
        initPhoto(data);
        initName(data);
        initBirthday(data);
        initContacts(data);
        initSkills(data);
        initWorkExperienceList(data);
        initEducation(data);
        initCourses(data);
        initAdditional(data);
        initContactsInfo(data);
    }

    private void initPhoto(ProfileKtl data) {
        // An empty string stands for "no URL"; both branches use the same square crop and the
        // no_photo fallback, and the else branch loads that drawable itself.
        String photo = "";
        if (data.getPhoto() != null && data.getPhoto().getUrl() != null) {
            photo = data.getPhoto().getUrl();
        }

        if (!photo.isEmpty()) {
            Picasso.with(mPhoto.getContext())
                    .load(photo)
                    .transform(new CropSquareTransformation())
                    .placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo)
                    .into(mPhoto);
        } else {
            Picasso.with(mPhoto.getContext())
                    .load(R.drawable.no_photo)
                    .transform(new CropSquareTransformation())
                    .placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo)
                    .into(mPhoto);
        }
    }

    private void initName(ProfileKtl data) {
        if (data.getName() != null) {
            // Joins the first, patronymic and last names, skipping empty ones and putting a single
            // space only between the parts present; first "A", empty patronymic and last "C" give
            // "A C".
            StringBuilder text = new StringBuilder();
            if (!TextUtils.isEmpty(data.getName().getFirst_name())) {
                text.append(data.getName().getFirst_name());
            }
            if (!TextUtils.isEmpty(data.getName().getPatronymic_name())) {
                if (text.length() > 0) {
                    text.append(" ");
                }
                text.append(data.getName().getPatronymic_name());
            }
            if (!TextUtils.isEmpty(data.getName().getLast_name())) {
                if (text.length() > 0) {
                    text.append(" ");
                }
                text.append(data.getName().getLast_name());
            }
            // The same text goes to the header and the contacts name; when getName is null, both
            // views keep their previous text.
            mUserName.setText(text.toString());
            mContactsName.setText(text.toString());
        }
    }

    private void initBirthday(ProfileKtl data) {
        // Combines the age and the formatted birth date, both computed by ProfileUtils from the
        // same birthday string.
        if (!TextUtils.isEmpty(data.getPersonal().getBirthday())) {
            mDateBirth.setVisibility(View.VISIBLE);
            mDateBirth.setText(String.format("%s, дата рождения %s",
                    ProfileUtils.getAge(data.getPersonal().getBirthday()),
                    ProfileUtils.getDateBirth(data.getPersonal().getBirthday())));
        } else {
            mDateBirth.setVisibility(View.GONE);
        }
        // The city line is shown only when a city object is present, and it uses that city's
        // title.
        if (data.getPersonal().getCity() != null) {
            mCityText.setVisibility(View.VISIBLE);
            mCityText.setText(String.format("%s", data.getPersonal().getCity().getTitle()));
        } else {
            mCityText.setVisibility(View.GONE);
        }

    }

    private void initContacts(ProfileKtl data) {
        // The phone row needs both a phone object and a non-empty formatted number; its comment is
        // set from the same object.
        if (data.getContact().getPhone() != null && !TextUtils.isEmpty(data.getContact().getPhone().getFormat())) {
            mContactsPhone.setVisibility(View.VISIBLE);
            mContactsPhoneNumber.setText(data.getContact().getPhone().getFormat());
            mContactsPhoneNumberComment.setText(data.getContact().getPhone().getComment());
        } else {
            mContactsPhone.setVisibility(View.GONE);
        }
        // The additional phone follows the same rule, independently of the main phone.
        if (data.getContact().getAdditional_phone() != null && !TextUtils.isEmpty(data.getContact().getAdditional_phone().getFormat())) {
            mContactsAdditionalPhone.setVisibility(View.VISIBLE);
            mContactsAdditionalPhoneNumber.setText(data.getContact().getAdditional_phone().getFormat());
            mContactsAdditionalPhoneNumberComment.setText(data.getContact().getAdditional_phone().getComment());
        } else {
            mContactsAdditionalPhone.setVisibility(View.GONE);
        }

        // The email and Skype rows are each hidden when their value is empty.
        if (!TextUtils.isEmpty(data.getContact().getEmail())) {
            mContactsEmail.setVisibility(View.VISIBLE);
            mContactsEmailText.setText(data.getContact().getEmail());
        } else {
            mContactsEmail.setVisibility(View.GONE);
        }
        if (data.getContact().getMessengers() != null && !TextUtils.isEmpty(data.getContact().getMessengers().getSkype())) {
            mResumeProfileSkype.setVisibility(View.VISIBLE);
            mResumeProfileSkypeText.setText(data.getContact().getMessengers().getSkype());
        } else {
            mResumeProfileSkype.setVisibility(View.GONE);
        }

    }

    private void initSkills(ProfileKtl data) {
        // Each skill is prefixed with "- " and separated by a blank line, so ["Java", "SQL"]
        // becomes "- Java\n\n- SQL".
        if (data.getSkills() != null && !data.getSkills().isEmpty()) {
            mProfessionalSkillsBox.setVisibility(View.VISIBLE);
            List<String> skills = new ArrayList<>();
            for (GsonSkillKtl skill : data.getSkills()) {
                skills.add("- " + skill.getTitle());
            }
            mProfessionalSkills.setText(StringUtils.join(skills, "\n\n"));
        } else {
            mProfessionalSkillsBox.setVisibility(View.GONE);
        }
    }

    private void initWorkExperienceList(ProfileKtl data) {
        if (data.getJobs() != null && !data.getJobs().isEmpty()) {
            mWorkExperienceBox.setVisibility(View.VISIBLE);
            // Old rows are removed before new ones are added, so repeated showProfileSelf calls do
            // not duplicate entries.
            mWorkExperienceList.removeAllViews();
            for (JobKtl exp : data.getJobs()) {
                // Builds one row per job with UIUtils, passing the still-working flag, the date
                // range, the position, the company, the city and the description.
                View phoneView = UIUtils.createWorkExperienceView(getActivity(),
                        exp.is_still_working(), exp.getDate().getFrom(), exp.getDate().getTo(),
                        exp.getPosition(), exp.getCompany().getTitle(), exp.getCity().getTitle(),
                        exp.getDescription());
                mWorkExperienceList.addView(phoneView);
            }
        } else {
            mWorkExperienceBox.setVisibility(View.GONE);
        }
    }

    private void initEducation(ProfileKtl data) {
        // The education-level title is capitalized and followed by a fixed word; with no level,
        // the line is hidden.
        if (data.getEducation_level() != null) {
            mEducation.setText(StringUtils.capitalize(data.getEducation_level().getTitle()) + " образование");
            mEducation.setVisibility(View.VISIBLE);
        } else {
            mEducation.setVisibility(View.GONE);
        }
        // The education list has no visibility toggle; it is rebuilt when the list is non-null,
        // and an empty list leaves it empty.
        if (data.getEducations() != null) {
            mEducationList.removeAllViews();
            for (EducationKtl exp : data.getEducations()) {
                // A missing end date, speciality or form is passed as an empty string; the faculty
                // and institution titles are read directly.
                View phoneView = UIUtils.createEducationView(getActivity(),
                        exp.getDate().getFrom(), !TextUtils.isEmpty(exp.getDate().getTo()) ? exp.getDate().getTo() : "",
                        exp.getSpeciality() != null ? exp.getSpeciality().getTitle() : "",
                        exp.getFaculty().getTitle(),
                        exp.getForm() != null ? exp.getForm().getTitle() : "",
                        exp.getInstitution().getTitle());
                mEducationList.addView(phoneView);
            }
        }
    }

    private void initCourses(ProfileKtl data) {
        // The courses box is hidden when the list is null or empty; otherwise it is rebuilt, one
        // row per course.
        if (data.getCourses() != null && !data.getCourses().isEmpty()) {
            mCoursesBox.setVisibility(View.VISIBLE);
            mCoursesList.removeAllViews();
            for (CourseKtl exp : data.getCourses()) {
                // Only the end date of a course is shown, and a missing date or city is passed as
                // an empty string.
                View phoneView = UIUtils.createCoursesView(getActivity(),
                        !TextUtils.isEmpty(exp.getDate().getTo()) ? exp.getDate().getTo() : "",
                        exp.getTitle(), exp.getCompany(), exp.getCity() != null ? exp.getCity().getTitle() : "");
                mCoursesList.addView(phoneView);
            }
        } else {
            mCoursesBox.setVisibility(View.GONE);
        }

    }

    private void initAdditional(ProfileKtl data) {
        // The about text is hidden when empty.
        if (!TextUtils.isEmpty(data.getAbout())) {
            mAdditionalInfoAbout.setVisibility(View.VISIBLE);
            mAdditionalInfoAbout.setText(data.getAbout());
        } else {
            mAdditionalInfoAbout.setVisibility(View.GONE);
        }
        // The children phrase is computed once and reused by both marital-status cases that name a
        // status.
        String child = (data.getPersonal().getHas_child() ?
                "дети есть" : "детей нет");

        // "married" and "single" show the matching resource label followed by the children phrase;
        // any other value shows only a children sentence, for example "- Дети есть" when has_child
        // is true.
        switch (data.getPersonal().getMarital_status()) {
            case "married":
                mAdditionalInfoMarriage.setText(String.format("- %s, %s", getString(R.string.married), child));
                break;
            case "single":
                mAdditionalInfoMarriage.setText(String.format("- %s, %s", getString(R.string.single), child));
                break;
            default:
                mAdditionalInfoMarriage.setText(data.getPersonal().getHas_child() ?
                        "- Дети есть" : "- Детей нет");
                break;
        }

        // The smoking line is always set, using one of two fixed phrases chosen by is_smoke.
        mAdditionalInfoSmoke.setText(
                String.format("- %s", !data.getPersonal().is_smoke() ? "Не курю" : "Курю"));
        // The citizenship line is shown only when a citizenship object exists, and it uses that
        // object's title.
        if (data.getPersonal().getCitizenship() != null) {
            mAdditionalInfoCitizenship.setVisibility(View.VISIBLE);
            mAdditionalInfoCitizenship.setText(String.format("- Гражданство: %s", data.getPersonal().getCitizenship().getTitle()));
        } else {
            mAdditionalInfoCitizenship.setVisibility(View.GONE);
        }

    }

    private void initContactsInfo(ProfileKtl data) {
        // The socials section appears when at least one of the five networks is non-empty; for
        // example, if only VK is set, the section and the VK row are visible and the other four
        // rows are hidden.
        if (data.getContact() != null && data.getContact().getSocial_networks() != null
                && (!TextUtils.isEmpty(data.getContact().getSocial_networks().getVk()) ||
                !TextUtils.isEmpty(data.getContact().getSocial_networks().getFacebook()) ||
                !TextUtils.isEmpty(data.getContact().getSocial_networks().getLinkedin()) ||
                !TextUtils.isEmpty(data.getContact().getSocial_networks().getTwitter()) ||
                !TextUtils.isEmpty(data.getContact().getSocial_networks().getMoikrug()))) {
            mResumeProfileSocials.setVisibility(View.VISIBLE);
            mResumeProfileSocialsBlock.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getContact().getSocial_networks().getVk())) {
                mResumeContactsVk.setVisibility(View.VISIBLE);
                mResumeContactsVkText.setText(data.getContact().getSocial_networks().getVk());
            } else {
                mResumeContactsVk.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getContact().getSocial_networks().getFacebook())) {
                mResumeContactsFb.setVisibility(View.VISIBLE);
                mResumeContactsFbText.setText(data.getContact().getSocial_networks().getFacebook());
            } else {
                mResumeContactsFb.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getContact().getSocial_networks().getLinkedin())) {
                mResumeContactsLd.setVisibility(View.VISIBLE);
                mResumeContactsLdText.setText(data.getContact().getSocial_networks().getLinkedin());
            } else {
                mResumeContactsLd.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getContact().getSocial_networks().getTwitter())) {
                mResumeContactsTw.setVisibility(View.VISIBLE);
                mResumeContactsTwText.setText(data.getContact().getSocial_networks().getTwitter());
            } else {
                mResumeContactsTw.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getContact().getSocial_networks().getMoikrug())) {
                mResumeContactsMk.setVisibility(View.VISIBLE);
                mResumeContactsMkText.setText(data.getContact().getSocial_networks().getMoikrug());
            } else {
                mResumeContactsMk.setVisibility(View.GONE);
            }

        } else {
            // With no contact, no networks object, or all five networks empty, both socials views
            // are hidden and the individual rows are left as they were.
            mResumeProfileSocials.setVisibility(View.GONE);
            mResumeProfileSocialsBlock.setVisibility(View.GONE);
        }
    }


}
