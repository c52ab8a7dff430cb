/*
 * Screen for adding or editing one job entry in the user's profile: position, company, city, start
 * and end dates, a "still working" flag and achievements text. The job is picked by an index
 * passed in the fragment arguments. Tapping the position, company or city field opens a search
 * activity, and onActivityResult passes the chosen value to the presenter. The presenter in turn
 * calls this fragment's show methods to display data. Dates are chosen in a month-year picker.
 * Save writes the description and the flag into the job at that index and asks the presenter to
 * save. Cancel, back and home all go through a confirmation dialog.
 */
package ru.lorrenia.profile.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.Calendar;
import java.util.Date;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.company.ui.activity.CompanySuggestActivity;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.JobKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.TiIdStringKtl;
import ru.lorrenia.profile.mvp.presenters.AddExperiencePresenter;
import ru.lorrenia.profile.mvp.views.AddExperienceView;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.tour.ui.activity.QSearchActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.ui.widget.year_picker.ProfileDatePicker;
import ru.lorrenia.util.DateUtils;

public class AddExperienceFragment extends BaseMvpFragment implements AddExperienceView {
    public static final int ADD_JOB_REQUEST_CODE = 9083;
    /**
     * Argument key that newInstance writes and getJobIndex reads.
     */
    public static final String JOB_INDEX_KEY = "ru.lorrenia.profile.ui.fragment.job.index.key";

    /**
     * Suffix for the live counter: 12 typed characters display as "12 / 2000". It should match
     * MAX_LENGTH_ACHIEVEMENTS.
     */
    private static final String ACHIEVEMENTS_SIZE=" / 2000";
    private static final int MAX_LENGTH_ACHIEVEMENTS = 2000;

    /**
     * Request codes that onActivityResult switches on to tell which search screen returned.
     */
    private static final int GEO_REQUEST_CODE = 9999;
    private static final int COMPANY_REQUEST_CODE = 6666;
    private static final int POSITION_REQUEST_CODE = 6776;

    @BindView(R.id.save_button)
    View mSaveButton;

    @BindView(R.id.cancel_button)
    View mCancelButton;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.edit_position)
    EditText mEditPositionView;
    @BindView(R.id.edit_city)
    EditText mEditCityView;
    @BindView(R.id.edit_company)
    EditText mEditCompanyView;
    @BindView(R.id.edit_achievements)
    EditText mEditAchievementsView;


    @BindView(R.id.experience_content)
    View mExperienceContent;


    @BindView(R.id.date_from)
    TextView mDateFrom;

    @BindView(R.id.date_to)
    TextView mDateTo;

    @BindView(R.id.check_work_now)
    CheckBox mCheckWorkNow;

    @BindView(R.id.achievements_count)
    TextView mAchievementsCount;

    @BindView(R.id.edit_profile_job_title)
    TextView mEditProfileJobTitle;


    /**
     * Filled in by the presenter binder, and used from onViewCreated onward.
     */
    @InjectPresenter
    AddExperiencePresenter mAddExperiencePresenter;


    public AddExperienceFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the job index in the arguments so it survives the fragment being recreated by the
     * framework.
     */
    public static Fragment newInstance(int jobIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(JOB_INDEX_KEY, jobIndex);
        Fragment fragment = new AddExperienceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns -1 when there are no arguments. With a bundle that lacks the key, Bundle.getInt
     * returns 0.
     */
    private int getJobIndex() {
        Bundle bundle = getArguments();
        if (bundle == null) return -1;
        return bundle.getInt(JOB_INDEX_KEY);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_profile_experience_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An analytics event is sent every time the view is created, including recreation.
        App.sendEventAnalytics("eventProfileExperienceAdded", App.getAppResources().getString(R.string.stat_edit_profile_jobs_title));
        // Binding must come before everything below, because each of the following calls touches
        // bound views.
        ButterKnife.bind(this, view);
        // The presenter receives the job index before it is asked to load the profile.
        mAddExperiencePresenter.setJobIndex(getJobIndex());
        mAddExperiencePresenter.loadProfile();
        // Focus goes to the content container rather than an edit field. onActivityResult repeats
        // this after every return from a search screen.
        mExperienceContent.requestFocus();
        initCancelButton();
        initSaveButton();
        initAchievementsView();
        initCheck();
        initCharNumberView();
    }

    /**
     * Город
     */
    @Override
    public void initCityView(CityKtl city) {
        // The search screen opens on ACTION_UP. Returning true for every event consumes the
        // touches, so the EditText never handles them and the field cannot be typed into directly.
        mEditCityView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent intent = new Intent(getActivity(), GeoSearchActivity.class);
                // The current city title is prefilled only when it is non-empty. The abroad-cities
                // flag is always sent.
                if (city != null && ! TextUtils.isEmpty(city.getTitle())) {
                    intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param", city.getTitle());
                }
                intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo.with_abroad_cities", true);
                startActivityForResult(intent, GEO_REQUEST_CODE);
            }
            return true;
        });
    }

    /**
     * Checking the box clears the end date through the presenter, marks the job as ongoing and
     * disables the end date field. Unchecking re-enables the field but does not restore any
     * previous end date.
     */
    public void initCheck() {
        mCheckWorkNow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                mAddExperiencePresenter.setDateToAndShow(null);
                mAddExperiencePresenter.setStillWorking(true);
                mDateTo.setEnabled(false);
            } else {
                mAddExperiencePresenter.setStillWorking(false);
                mDateTo.setEnabled(true);
            }
        });
    }

    /**
     * Компания
     */
    @Override
    public void initCompanyView(TiIdStringKtl company) {
        // Same touch pattern as the city field, but it launches the company suggestion screen.
        mEditCompanyView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent intent = new Intent(getActivity(), CompanySuggestActivity.class);
                // Extras are added only when a company title exists. Without a title the search
                // screen starts empty and the only-found flag is not sent.
                if (company != null && ! TextUtils.isEmpty(company.getTitle())) {
                    DialogData dialogData = new DialogData();
                    dialogData.setValue(company.getTitle());
                    if (! TextUtils.isEmpty(company.getId())) {
                        // Integer.parseInt throws NumberFormatException if the stored id is not a
                        // decimal integer.
                        dialogData.setIdentifier(Integer.parseInt(company.getId()));
                    }
                    intent.putExtra("ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.company_param", dialogData);
                    intent.putExtra("ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.only.found.param", false);
                }
                startActivityForResult(intent, COMPANY_REQUEST_CODE);
            }
            return true;
        });
    }

    /**
     * Позиция
     */
    @Override
    public void initPositionView(String position) {
        // Opens the position search on ACTION_UP, prefilled with the current position when one
        // exists.
        mEditPositionView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent intent = new Intent(getActivity(), QSearchActivity.class);
                if (! TextUtils.isEmpty(position)) {
                    intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgQMVPFragment.q_param", position);
                }
                startActivityForResult(intent, POSITION_REQUEST_CODE);
            }
            return true;
        });
    }

    private void initSaveButton() {
        mSaveButton.setOnClickListener(v -> saveAll());
    }

    /**
     * Reads the profile snapshot from ProfileManagerKtl. An index equal to the job count means a
     * new job: with 3 jobs and index 3, a blank JobKtl is appended and becomes jobs[3]. Only the
     * trimmed description and the still-working flag are written here. Position, company, city and
     * dates reach the presenter through the set...AndShow calls. The presenter then performs the
     * actual save.
     */
    private void saveAll() {
        ProfileKtl profile = ProfileManagerKtl.INSTANCE.getSnapshot();

        if (profile.getJobs().size() == getJobIndex())
            profile.getJobs().add(new JobKtl());

        JobKtl job = profile.getJobs().get(getJobIndex());
        job.setDescription(mEditAchievementsView.getText().toString().trim());
        job.set_still_working(mCheckWorkNow.isChecked());
        mAddExperiencePresenter.saveAll();
    }

    /**
     * кнопка отмены
     */

    private void initCancelButton() {
        // Cancelling never leaves the screen directly; the dialog decides.
        mCancelButton.setOnClickListener(v -> showCancelDialog());
    }

    /**
     * кнопка назад
     */
    @Override
    public boolean onBackPressed() {
        // Always consumes the back press, so the screen closes only through the dialog's OK
        // button.
        showCancelDialog();
        return true;
    }

    /**
     * кнопка назад
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the home item the dialog is shown, but the superclass result is still returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                showCancelDialog();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * обработка результата из экранов поиска
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Focus is reset before the result checks, so it also happens when the search screen was
        // cancelled.
        mExperienceContent.requestFocus();
        // Cancelled results and results without data are ignored. Within each case, a missing
        // extra is ignored as well.
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;
        switch (requestCode) {
            case GEO_REQUEST_CODE: {
                City city = data.getParcelableExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param");
                if (city != null) mAddExperiencePresenter.setCityAndShow(city);
                break;
            }

            case COMPANY_REQUEST_CODE: {
                DialogData company = data.getParcelableExtra("ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.company_param");
                if (company != null) mAddExperiencePresenter.setCompanyAndShow(company);
                break;
            }

            case POSITION_REQUEST_CODE: {
                String q = data.getStringExtra("ru.lorrenia.tour.ui.fragment.SearcgQMVPFragment.q_param");
                if (q != null) mAddExperiencePresenter.setPositionAndShow(q);
                break;
            }
        }
    }

    /**
     * Диалог отмены
     */
    private void showCancelDialog() {
        // When the fragment is detached there is no activity, so no dialog is shown.
        final Activity activity = getActivity();
        if (activity == null) return;
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(App.getAppResources().getString(R.string.cancel_dialog_header));
        alertDialog.setMessage(App.getAppResources().getString(R.string.cancel_dialog_text));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                App.getAppResources().getString(R.string.ok),
                (dialog, which) -> {
                    // OK tells the presenter to cancel the edit, then finishes the activity
                    // without setting a result, unlike showSuccessChangedProfile.
                    dialog.dismiss();
                    mAddExperiencePresenter.cancelEdit();
                    activity.finish();
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                App.getAppResources().getString(R.string.cancel),
                (dialog, which) -> {
                    // The negative button only closes the dialog, and editing continues.
                    dialog.dismiss();
                });
        alertDialog.show();
    }


    /**
     * Дата начала
     */
    @Override
    public void initDateFrom(ProfileKtl profile) {
        // The picker starts from the date in the field. If the field is empty or shows the
        // placeholder that showDateTo writes for a missing date, it starts from today. Otherwise
        // the text is parsed with DateUtils.getYMDate and then DateUtils.getDate.
        View.OnTouchListener otl = (View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Date curDate = null;
                String curText = ((EditText) v).getText().toString();
                if (TextUtils.isEmpty(curText) || curText.equals("не указано")) {
                    curDate = Calendar.getInstance().getTime();
                } else {
                    curDate = DateUtils.getDate(DateUtils.getYMDate(curText));
                }

                // The chosen date goes to the presenter; the field text is not written here.
                ProfileDatePicker profileDatePicker = new ProfileDatePicker((newDate)-> {
                    mAddExperiencePresenter.setDateFromAndShow(newDate);
                }, ProfileDatePicker.PICKER_TYPE.YEAR_MONTH);
                profileDatePicker.setYearLimits(-100, 0);
                profileDatePicker.setCurYear(DateUtils.getCalendar(curDate).get(Calendar.YEAR));
                // Calendar.MONTH is zero-based, so a date in March passes 2.
                profileDatePicker.setCurMont(DateUtils.getCalendar(curDate).get(Calendar.MONTH));
                profileDatePicker.showPickerDialog(getActivity());
            }
            return true;
        };

        mDateFrom.setOnTouchListener(otl);
    }


    /**
     * дата окончания
     */
    @Override
    public void initDateTo(ProfileKtl profile) {
        // Works the same way as initDateFrom, but for the end date. Android only calls a touch
        // listener on an enabled view, so while "still working" has disabled mDateTo, this picker
        // cannot open.
        View.OnTouchListener otl = (View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Date curDate = null;
                String curText = ((EditText) v).getText().toString();
                if (TextUtils.isEmpty(curText) || curText.equals("не указано")) {
                    curDate = Calendar.getInstance().getTime();
                } else {
                    curDate = DateUtils.getDate(DateUtils.getYMDate(curText));
                }

                ProfileDatePicker profileDatePicker = new ProfileDatePicker((newDate)-> {
                    mAddExperiencePresenter.setDateToAndShow(newDate);
                }, ProfileDatePicker.PICKER_TYPE.YEAR_MONTH);
                profileDatePicker.setYearLimits(-100, 0);
                profileDatePicker.setCurYear(DateUtils.getCalendar(curDate).get(Calendar.YEAR));
                profileDatePicker.setCurMont(DateUtils.getCalendar(curDate).get(Calendar.MONTH));
                profileDatePicker.showPickerDialog(getActivity());
            }
            return true;
        };

        mDateTo.setOnTouchListener(otl);
    }


    /*
     * общие методы
     */

    @Override
    public void showSuccessChangedProfile() {
        // Reports success to the calling activity with RESULT_OK and closes it. Nothing happens if
        // the fragment is detached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /** прогресс */
    @Override
    public void showProgress() {
        // Save is disabled while progress is visible, which blocks repeated taps during a save;
        // hideProgress re-enables it.
        mSaveButton.setEnabled(false);
        mProgress.setVisibility(View.VISIBLE);
    }

    /** прогресс */
    @Override
    public void hideProgress() {
        mSaveButton.setEnabled(true);
        mProgress.setVisibility(View.GONE);
    }

    /** ошибки */
    @Override
    public void showError(String error) {
        // Null or empty error text shows nothing.
        if (! TextUtils.isEmpty(error))
            showSnackBar(error);
    }

    /** ошибки */
    @Override
    public void showLostConnection() {
        showSnackBar(getString(R.string.lost_connection));
    }

    /** создание и показ ошибки */
    public void showSnackBar(String message) {
        // Returns silently if there is no activity or the activity has no main_content view. The
        // snackbar is styled with a black background and white text, and is shown only when a
        // context is available.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) return;
        final View view = activity.findViewById(R.id.main_content);
        if (view == null) return;
        final Snackbar snackbar = Snackbar.make(view.findViewById(R.id.main_content), message, Snackbar.LENGTH_SHORT);
        final Context context = getContext();
        if (context != null) {
            final View sbView = snackbar.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            final TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**Достижения
     */
    @Override
    public void showAchievements(JobKtl job) {
        // A null description leaves the current field text unchanged; the same holds for company,
        // position and city below.
        if (job.getDescription() != null)
            mEditAchievementsView.setText(job.getDescription());
    }

    @Override
    public void showCompany(JobKtl job) {
        if(job.getCompany()!=null) {
            String text = job.getCompany().getTitle();
            mEditCompanyView.setText(text);
        }
    }

    @Override
    public void showPosition(JobKtl job) {
        if(job.getPosition()!=null)
        mEditPositionView.setText(job.getPosition());
    }

    /** дата от*/
    @Override
    public void showDateFrom(String dateFrom) {
        // Formats the value with DateUtils.getMonthYear and has no empty-value branch, unlike
        // showDateTo.
        mDateFrom.setText(DateUtils.getMonthYear(dateFrom));
    }

    /** дата до*/
    @Override
    public void showDateTo(String dateTo) {
        // A null or empty end date shows the placeholder text, which the date listeners then treat
        // as "no date".
        if(!TextUtils.isEmpty(dateTo))
            mDateTo.setText(DateUtils.getMonthYear(dateTo));
        else
            mDateTo.setText("не указано");
    }


    /** город */
    @Override
    public void showCity(JobKtl job) {
        if(job.getCity()!=null && job.getCity().getTitle()!=null)
        mEditCityView.setText(job.getCity().getTitle());
    }

    /** достижения
     * */
    private void initAchievementsView() {
        // LengthFilter cuts typed or pasted input at 2000 characters, so the saved description
        // never exceeds that.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(MAX_LENGTH_ACHIEVEMENTS);
        mEditAchievementsView.setFilters(filterArray);
    }

    @Override
    public void setCheckWorkNow(boolean isChecked) {
        // This mirrors the listener in initCheck but does not call setStillWorking. If that
        // listener is already installed and the state actually changes, setChecked fires it as
        // well.
        mCheckWorkNow.setChecked(isChecked);
        if(isChecked){
            mAddExperiencePresenter.setDateToAndShow(null);
            mDateTo.setEnabled(false);
        } else {
            mDateTo.setEnabled(true);
        }
    }

    @Override
    public void showToolbarTitle(String title) {
        mEditProfileJobTitle.setText(title);
    }

    /**
     * индикация достижений
     */
    private void initCharNumberView() {
        mEditAchievementsView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The count is the string length in UTF-16 units: "hello" displays "5 / 2000". It
                // is updated only after a text change.
                int count = s.toString().length();
                mAchievementsCount.setText(String.format("%d%s", count, ACHIEVEMENTS_SIZE));
            }
        });
    }

}
