/*
 * Renders the signed-in user's own profile screen and a card for their resume, acting as the view
 * for a profile presenter and a resumes presenter. onViewCreated binds the views, then asks one
 * presenter for the profile and the other for resumes. Their callbacks render into the bound
 * views: showProfileSelf passes the profile to one renderer per section, and the progress and
 * connection methods switch the screen's states. Each renderer registers click subscriptions in
 * one shared CompositeSubscription, which onDestroyView clears. Edit actions copy a section into
 * the ProfileManagerKtl snapshot before starting an editor, and onActivityResult then rebuilds
 * that snapshot and asks the presenter for the edited profile.
 */
package ru.lorrenia.profile.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.company.ui.activity.CompanyActivity;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.common.ProfileUtils;
import ru.lorrenia.profile.mvp.model.gson.CourseKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;
import ru.lorrenia.profile.mvp.model.gson.JobKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.presenters.ProfileSelfPresenter;
import ru.lorrenia.profile.mvp.views.ProfileSelfView;
import ru.lorrenia.profile.ui.activity.EditAdditionalInfoActivity;
import ru.lorrenia.profile.ui.activity.EditContactsActivity;
import ru.lorrenia.profile.ui.activity.EditProfileCoursesActivity;
import ru.lorrenia.profile.ui.activity.EditProfileEducationsActivity;
import ru.lorrenia.profile.ui.activity.EditProfileExperiencesActivity;
import ru.lorrenia.profile.ui.activity.EditProfilePersonalActivity;
import ru.lorrenia.profile.ui.activity.EditProfileSkillsActivity;
import ru.lorrenia.profile.ui.activity.EditSocialsActivity;
import ru.lorrenia.resume.ResumeUIUtils;
import ru.lorrenia.resume.manager.ResumeMVPManager;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.presenter.ResumesV2Presenter;
import ru.lorrenia.resume.mvp.view.ResumesV2View;
import ru.lorrenia.resume.ui.activity.edit.EditMVPActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.ui.widget.chips.ChipsCardView;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.StringUtils;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ProfileSelfFragment extends BaseMvpFragment implements ProfileSelfView, ResumesV2View,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Action string of the local broadcast that sendOpenResumesBroadcast sends when the
     * show-resumes button is tapped. It is public so receivers elsewhere can match on it.
     */
    public static final String OPEN_RESUMES_BROADCAST = "ru.lorrenia.profile.ui.fragment.ProfileSelfFragment.OpenResumesBroadcast";
    /**
     * Request code for the new-resume editor. onActivityResult acts specially only on this code,
     * and every profile section editor is started with 9268 instead, so the two codes must stay
     * distinct.
     */
    private static final int REQUEST_NEW_RESUME = 444;
    @BindView(R.id.main_content)
    FrameLayout mMainContent;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.profile_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.message)
    View mLostConnection;
    @BindView(R.id.action_retry)
    Button mRetryButton;
    /**
     * Whole resume card. showResume and showEmptyResume hide it for HR users; for everyone else
     * they switch between mResumeBlock and mNoResumeBlock inside it.
     */
    @BindView(R.id.resume_card)
    View mResumeCard;
    @BindView(R.id.resume_block)
    View mResumeBlock;
    @BindView(R.id.date_resume_text)
    TextView mDateResumeText;
    @BindView(R.id.header_resume_text)
    TextView mHeaderResumeText;
    @BindView(R.id.salary_text)
    TextView mSalaryResumeText;
    @BindView(R.id.visibility_text)
    TextView mVisibilityResumeText;
    @BindView(R.id.visible_icon)
    View mVisibleResumeIconView;
    @BindView(R.id.invisible_icon)
    View mInvisibleResumeIconView;
    @BindView(R.id.show_resumes)
    View mShowResumesButton;

    @BindView(R.id.no_resume_layout)
    View mNoResumeBlock;
    @BindView(R.id.create_resume_button)
    View mCreateResumeButton;

    @BindView(R.id.profile_info)
    View mProfileInfoView;
    @BindView(R.id.info_edit)
    View mInfoEdit;
    @BindView(R.id.info_edit_additional)
    View mInfoEditAdditional;
    @BindView(R.id.info_edit_additional_title)
    ImageView mInfoEditAdditionalTitle;
    @BindView(R.id.info_edit_contact)
    View mInfoEditContacts;
    @BindView(R.id.info_edit_jobs)
    View mInfoEditJobs;
    @BindView(R.id.info_edit_educations)
    View mInfoEditEducations;
    @BindView(R.id.info_edit_courses)
    View mInfoEditCourses;
    @BindView(R.id.edit_socials)
    View mInfoEditSocials;
    @BindView(R.id.info_edit_professional_skills)
    View mInfoProfessionalSkills;
    @BindView(R.id.info_additional_block)
    View mInfoAdditionalBlock;

    /**
     * showCompleteness shows exactly one of mPartOfProfile and mFullProfile, depending on whether
     * completeness equals 100.
     */
    @BindView(R.id.part_of_profile)
    View mPartOfProfile;
    @BindView(R.id.info_completeness_progress)
    ProgressBar mInfoCompletenessProgress;
    @BindView(R.id.info_completeness_text)
    TextView mInfoCompletenessText;
    @BindView(R.id.info_completeness_professional)
    TextView mInfoCompletenessProfessional;
    @BindView(R.id.info_completeness_progress_text)
    TextView mInfoCompletenessProgressText;
    @BindView(R.id.full_profile)
    View mFullProfile;
    @BindView(R.id.profile_info_photo)
    ImageView mInfoPhoto;
    @BindView(R.id.profile_info_photo_empty_view)
    View mInfoPhotoEmpty;
    @BindView(R.id.info_name)
    TextView mInfoName;

    @BindView(R.id.info_age)
    View mInfoAge;
    @BindView(R.id.info_birthday)
    TextView mInfoBirthday;

    @BindView(R.id.info_location)
    View mInfoLocation;
    @BindView(R.id.info_city)
    TextView mInfoCity;
    @BindView(R.id.info_district_text)
    TextView mInfoDistrictText;

    /**
     * Filled by showInfo from the current job. It is clickable only when that job's company has an
     * id that is neither empty nor "0".
     */
    @BindView(R.id.last_company_block)
    View mLastCompanyBlock;
    @BindView(R.id.last_company_chevron)
    View mLastCompanyChevron;
    @BindView(R.id.company)
    TextView mCompany;
    @BindView(R.id.position)
    TextView mPosition;

    @BindView(R.id.about_me_text)
    TextView mAboutMeText;

    @BindView(R.id.info_phone_number)
    TextView mInfoNumber;
    @BindView(R.id.info_skype_text)
    TextView mSkypeText;
    @BindView(R.id.info_phone_additional_number)
    TextView mInfoNumberAdditional;
    @BindView(R.id.additional_phone_comment)
    TextView mAdditionalPhoneComment;
    @BindView(R.id.info_email_text)
    TextView mInfoEmailText;
    @BindView(R.id.phone_comment)
    TextView mPhoneComment;

    @BindView(R.id.info_contacts)
    View mInfoContacts;
    @BindView(R.id.info_socials_empty)
    View mInfoSocialsEmpty;
    @BindView(R.id.info_contacts_vk)
    View mInfoContactsVKBlock;
    @BindView(R.id.info_contacts_fb)
    View mInfoContactsFbBlock;
    @BindView(R.id.info_contacts_ld)
    View mInfoContactsLdBlock;
    @BindView(R.id.info_contacts_tw)
    View mInfoContactsTwBlock;
    @BindView(R.id.info_contacts_mk)
    View mInfoContactsMKBlock;
    @BindView(R.id.socials_block)
    View mSocialsBlock;

    @BindView(R.id.info_district)
    View mInfoDistrict;
    @BindView(R.id.info_district_city_text)
    TextView mInfoDistrictCityText;
    @BindView(R.id.info_marital_status_text)
    TextView mInfoMaritalStatusText;
    @BindView(R.id.info_has_child_text)
    TextView mInfoHasChildText;
    @BindView(R.id.info_smoke_text)
    TextView mInfoSmokeText;

    @BindView(R.id.experience_card)
    View mExperienceCard;
    @BindView(R.id.experience_layout)
    View mExperienceLayout;
    @BindView(R.id.info_jobs_empty)
    View mInfoJobsEmpty;
    /**
     * Holds one inflated row per job, appended in list order by addExperienceView. The first child
     * stays visible and the rest collapse behind mMoreExperienceBlock.
     */
    @BindView(R.id.experience_list)
    LinearLayout mExperianceList;
    @BindView(R.id.more_experience_block)
    View mMoreExperienceBlock;
    @BindView(R.id.more_experience_title)
    TextView mMoreExperienceTitle;
    /**
     * The two arrows double as the expanded/collapsed state: the more-experience click handler
     * reads mExperienceArrowDown's visibility to decide which way to toggle.
     */
    @BindView(R.id.experience_arrow_down)
    View mExperienceArrowDown;
    @BindView(R.id.experience_arrow_up)
    View mExperienceArrowUp;

    @BindView(R.id.courses_layout)
    View mCoursesLayout;
    @BindView(R.id.info_courses)
    View mInfoCourses;
    /**
     * Course rows built by addCourseView. They collapse the same way as the experience list, with
     * mCoursesArrowDown as the state flag.
     */
    @BindView(R.id.courses_list)
    LinearLayout mCoursesList;
    @BindView(R.id.info_courses_empty)
    View mInfoCoursesEmpty;
    @BindView(R.id.more_courses_block)
    View mMoreCoursesBlock;
    @BindView(R.id.more_courses_title)
    TextView mMoreCoursesTitle;
    @BindView(R.id.course_arrow_down)
    View mCoursesArrowDown;
    @BindView(R.id.course_arrow_up)
    View mCoursesArrowUp;
    @BindView(R.id.info_courses_empty_edit)
    ImageView mInfoCoursesEmptyEdit;
    @BindView(R.id.courses_card)
    View mCoursesCard;

    /**
     * Only the first two educations are displayed: the main fields show the first one and the
     * mInfoEducationsSecond block shows the second.
     */
    @BindView(R.id.info_educations)
    View mInfoEducations;
    @BindView(R.id.info_educations_block)
    View mInfoEducationsBlock;
    @BindView(R.id.info_educations_empty)
    View mInfoEducationsEmpty;
    @BindView(R.id.info_education_text)
    TextView mInfoEducationText;
    @BindView(R.id.info_educations_date)
    TextView mInfoEducationsDate;
    @BindView(R.id.info_educations_speciality)
    TextView mInfoEducationsSpeciality;
    @BindView(R.id.info_educations_faculty)
    TextView mInfoEducationsFaculty;
    @BindView(R.id.info_educations_institution)
    TextView mInfoEducationsInstitution;
    @BindView(R.id.info_educations_second)
    View mInfoEducationsSecond;
    @BindView(R.id.info_educations_second_date)
    TextView mInfoEducationsSecondDate;
    @BindView(R.id.info_educations_second_speciality)
    TextView mInfoEducationsSecondSpeciality;
    @BindView(R.id.info_educations_second_faculty)
    TextView mInfoEducationsSecondFaculty;
    @BindView(R.id.info_educations_second_institution)
    TextView mInfoEducationsSecondInstitution;
    @BindView(R.id.info_educations_empty_edit)
    ImageView mInfoEducationsEmptyEdit;

    @BindView(R.id.info_skills)
    View mInfoSkills;
    @BindView(R.id.info_skills_block)
    View mInfoSkillsBlock;
    @BindView(R.id.info_skills_empty)
    View mInfoSkillsEmpty;
    @BindView(R.id.info_skills_chips)
    LinearLayout mInfoSkillsChips;
    @BindView(R.id.info_skills_empty_edit)
    ImageView mInfoSkillsEmptyEdit;

    /**
     * Suggestion widget that showWidget fills for one empty, unskipped section. Its image, text,
     * add button and skip link are rewritten on every call.
     */
    @BindView(R.id.info_add_widget)
    View mInfoAddWidget;
    @BindView(R.id.info_add_widget_img)
    ImageView mInfoAddWidgetImg;
    @BindView(R.id.info_add_widget_txt)
    TextView mInfoAddWidgetTxt;
    @BindView(R.id.info_add_widget_skip)
    TextView mInfoAddWidgetSkip;
    @BindView(R.id.info_add_widget_add)
    Button mInfoAddWidgetAdd;

    /**
     * Filled by the presenters binder, which creates a new ProfileSelfPresenter through
     * providePresenter. This fragment is that presenter's ProfileSelfView.
     */
    @InjectPresenter
    ProfileSelfPresenter mProfileSelfPresenter;

    /**
     * Filled the same way with a new ResumesV2Presenter. This fragment also serves as its
     * ResumesV2View.
     */
    @InjectPresenter
    ResumesV2Presenter mResumesPresenter;

    private Snackbar mSnackbar;
    /**
     * Created once in onCreate rather than once per view. Every RxView click subscription from the
     * section renderers and from initMessageList is added here, and onDestroyView clears it. clear
     * unsubscribes the members but leaves the composite usable when the view is created again.
     */
    private CompositeSubscription mCompositeSub;
    /**
     * Returned by ButterKnife.bind in onViewCreated and released in onDestroyView.
     */
    private Unbinder mUnbinder;

    /**
     * Creates the fragment with no arguments; nothing is read from getArguments.
     */
    public static Fragment newInstance() {
        return new ProfileSelfFragment();
    }

    /**
     * Turns on options-menu callbacks and creates the subscription container. Creating it here,
     * before any view exists, means it outlives each view and is ready before onViewCreated adds
     * to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mCompositeSub = new CompositeSubscription();
    }

    /**
     * Unbinds the ButterKnife fields, then clears the click subscriptions so that no RxView
     * listener outlives the destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        mCompositeSub.clear();
    }

    /**
     * Inflates the layout without attaching it to the parent. Binding happens later, in
     * onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_self_fragment, parent, false);
    }

    /**
     * Sets up the screen in a fixed order. ButterKnife.bind must come before everything that
     * touches a bound field: the swipe layout setup, the two presenter load calls whose callbacks
     * render into the fields, and the retry and show-resumes button setup.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.sendEventAnalytics("viewProfile", App.getAppResources().getString(R.string.my_profile));
        setTitle();
        mUnbinder = ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);
        mProfileSelfPresenter.getProfileSelf();
        mResumesPresenter.loadResumes();
        initMessageList();
        initResumesButton();
    }

    /**
     * On every resume, dismisses any visible snackbar and moves focus to the main container.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mSnackbar != null && mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }
        mMainContent.requestFocus();
    }

    /**
     * Sets the action bar title only while attached to an activity. The host is cast to
     * AppCompatActivity, so any other host type would throw ClassCastException; a host without a
     * support action bar is skipped.
     */
    private void setTitle() {
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.my_profile);
            }
        }
    }

    @Override
    public void showProgress() {
        toggleProgressVisibility(true);
    }

    /**
     * Besides hiding the progress view, stops the pull-to-refresh spinner when a swipe started
     * this load.
     */
    @Override
    public void hideProgress() {
        toggleProgressVisibility(false);

        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Makes the swipe layout visible again because showConnectionLost hides it, so a new load
     * after a lost connection brings the content back. With show true the progress view replaces
     * the profile content, and with false the reverse. The lost-connection message is hidden in
     * both cases.
     */
    private void toggleProgressVisibility(boolean show) {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProfileInfoView.setVisibility(show ? View.GONE : View.VISIBLE);
        mLostConnection.setVisibility(View.GONE);

    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void hideError() {
    }

    /**
     * Hides the whole swipe layout, content included, and shows the message with the retry button.
     * initMessageList makes a retry click request the profile again.
     */
    @Override
    public void showConnectionLost() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mLostConnection.setVisibility(View.VISIBLE);
    }

    /**
     * HR users never see the resume card. For other users a non-null resume fills the card, while
     * a null resume leaves it as it was. Header, salary and visibility text are written only when
     * non-empty, so an empty field keeps whatever text the view already had. The visible or the
     * invisible icon is chosen by ResumeUIUtils.getVisibility for the resume's visibility type.
     */
    @Override
    public void showResume(ResumeV2 resume) {
        if (AuthManager.isUserHr()) {
            mResumeCard.setVisibility(View.GONE);
        } else if (resume != null) {
            mResumeBlock.setVisibility(View.VISIBLE);
            mNoResumeBlock.setVisibility(View.GONE);

            String date = DateUtils.dateTranslater(resume.getModDate(),
                    "dd MMMM в HH:mm",
                    true,
                    "сегодня в ");
            mDateResumeText.setText(date);

            if (!TextUtils.isEmpty(resume.getHeader())) {
                mHeaderResumeText.setText(resume.getHeader());
            }

            if (!TextUtils.isEmpty(resume.getFullSalary())) {
                mSalaryResumeText.setText(resume.getFullSalary());
            }

            if (!TextUtils.isEmpty(resume.getVisibilityType())) {
                String normalTypeString = ResumeUIUtils.getRusVisibilityType(resume.getVisibilityType());
                mVisibilityResumeText.setText(normalTypeString);
            }

            if (ResumeUIUtils.getVisibility(resume.getVisibilityType())) {
                mVisibleResumeIconView.setVisibility(View.VISIBLE);
                mInvisibleResumeIconView.setVisibility(View.GONE);
            } else {
                mVisibleResumeIconView.setVisibility(View.GONE);
                mInvisibleResumeIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the create-resume prompt to users who are not HR. The click listener is set again on
     * each call and replaces the previous one.
     */
    @Override
    public void showEmptyResume() {
        if (AuthManager.isUserHr()) {
            mResumeCard.setVisibility(View.GONE);
        } else {
            mResumeBlock.setVisibility(View.GONE);
            mNoResumeBlock.setVisibility(View.VISIBLE);

            mCreateResumeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets the shared resume manager, then opens the editor with resume id 0 and
                    // REQUEST_NEW_RESUME. onActivityResult later takes the created resume from the
                    // same manager.
                    ResumeMVPManager.getInstance().clearResume();
                    Intent intent = new Intent(getActivity(), EditMVPActivity.class);
                    intent.putExtra("ru.lorrenia.resume.ui.activity.edit.resume.extra.resume.id", 0);
                    startActivityForResult(intent, REQUEST_NEW_RESUME);
                    App.sendEventAnalytics("clickAddResumeFromProfile",
                            "Профиль");
                }
            });
        }
    }

    /**
     * Called from onViewCreated after binding. A tap sends the open-resumes broadcast and logs an
     * analytics event; this fragment does not navigate by itself.
     */
    private void initResumesButton() {
        mShowResumesButton.setOnClickListener(view -> {
            sendOpenResumesBroadcast();
            App.sendEventAnalytics("clickToResumeListFromProfile",
                    "Профиль");
        });
    }

    /**
     * Pull-to-refresh reloads only the profile. In this class resumes are requested only in
     * onViewCreated, and after a new resume is created the presenter is told to show it.
     */
    @Override
    public void onRefresh() {
        mProfileSelfPresenter.getProfileSelf();
    }

    /**
     * Renders the whole profile by passing it to one renderer per section. Each renderer reads the
     * profile on its own and registers its own edit-button subscriptions in mCompositeSub.
     */
    @Override
    public void showProfileSelf(ProfileKtl profile) {
        showInfo(profile);
        showCompleteness(profile);
        showExperience(profile);
        showSkills(profile);
        showEducations(profile);
        showCourses(profile);
        showAdditional(profile);
        showContacts(profile);
        showWidget(profile);
        showSocials(profile);
    }

    /**
     * Redraws only the suggestion widget and leaves the other sections as they are.
     */
    @Override
    public void loadWidget(ProfileKtl profile) {
        showWidget(profile);
    }

    /**
     * Fills the header: photo, full name, birthday, city with district, about text and the current
     * job. getName, getPersonal and the personal city are dereferenced without null checks, so the
     * profile must carry them. The photo loads through Picasso, showing the cover drawable while
     * loading and on error; with no photo URL the empty placeholder shows instead.
     */
    private void showInfo(final ProfileKtl profile) {
        if (profile.getPhoto() != null && !TextUtils.isEmpty(profile.getPhoto().getUrl())) {
            mInfoPhoto.setVisibility(View.VISIBLE);
            mInfoPhotoEmpty.setVisibility(View.GONE);
            Picasso.with(getActivity())
                    .load(profile.getPhoto().getUrl())
                    .placeholder(R.drawable.cover)
                    .error(R.drawable.cover)
                    .into(mInfoPhoto);
        } else {
            mInfoPhoto.setVisibility(View.GONE);
            mInfoPhotoEmpty.setVisibility(View.VISIBLE);
        }

        // Joins the non-empty name parts with spaces in first, patronymic, last order, so the
        // parts "A", "" and "C" give "A C".
        List<String> nameList = new ArrayList<>();
        if (!TextUtils.isEmpty(profile.getName().getFirst_name())) {
            nameList.add(profile.getName().getFirst_name());
        }
        if (!TextUtils.isEmpty(profile.getName().getPatronymic_name())) {
            nameList.add(profile.getName().getPatronymic_name());
        }
        if (!TextUtils.isEmpty(profile.getName().getLast_name())) {
            nameList.add(profile.getName().getLast_name());
        }
        mInfoName.setText(StringUtils.join(nameList, " "));

        if (!TextUtils.isEmpty(profile.getPersonal().getBirthday())) {
            mInfoAge.setVisibility(View.VISIBLE);
            mInfoBirthday.setText(ProfileUtils.getDateBirth(profile.getPersonal().getBirthday()));
        } else {
            mInfoAge.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(profile.getPersonal().getCity().getTitle())) {
            mInfoLocation.setVisibility(View.VISIBLE);
            mInfoCity.setText(profile.getPersonal().getCity().getTitle());
            // The district line needs both a district and a non-null district id; a district with
            // a title but no id stays hidden.
            if ((profile.getPersonal().getDistrict() != null) && (profile.getPersonal().getDistrict().getId() != null)) {
                mInfoDistrictText.setVisibility(View.VISIBLE);
                mInfoDistrictText.setText(profile.getPersonal().getDistrict().getTitle());
            } else {
                mInfoDistrictText.setVisibility(View.GONE);
            }
        } else {
            mInfoLocation.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(profile.getAbout())) {
            mAboutMeText.setVisibility(View.VISIBLE);
            mAboutMeText.setText(profile.getAbout());
        } else {
            mAboutMeText.setVisibility(View.GONE);
        }

        // Both views are hidden first so that a profile without a current job shows neither. The
        // loop visits every job with is_still_working set, and when several jobs are current, each
        // later one overwrites the position, company text and click listener set by the one
        // before.
        mLastCompanyBlock.setVisibility(View.GONE);
        mPosition.setVisibility(View.GONE);
        if (profile.getJobs() != null) {
            for (final JobKtl item : profile.getJobs()) {
                if (item.is_still_working()) {
                    if (!TextUtils.isEmpty(item.getPosition())) {
                        mPosition.setText(item.getPosition());
                        mPosition.setVisibility(View.VISIBLE);
                    }
                    if (item.getCompany() != null) {
                        if (!TextUtils.isEmpty(item.getCompany().getTitle())) {
                            mLastCompanyBlock.setVisibility(View.VISIBLE);
                            mCompany.setText(item.getCompany().getTitle());
                        }
                        // A company id that is empty or "0" counts as no linked company: the
                        // chevron hides and the click listener is removed, so openCompanyActivity
                        // is never called with such an id from here.
                        if (!TextUtils.isEmpty(item.getCompany().getId()) && !item.getCompany().getId().equals("0")) {
                            mLastCompanyChevron.setVisibility(View.VISIBLE);
                            mLastCompanyBlock.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openCompanyActivity(item.getCompany().getId());
                                }
                            });
                        } else {
                            mLastCompanyChevron.setVisibility(View.GONE);
                            mLastCompanyBlock.setOnClickListener(null);
                        }
                    }
                }
            }
        }

        // Opens the personal editor directly; unlike the other sections, nothing is copied into
        // the ProfileManagerKtl snapshot first.
        Subscription sProfileEditPersonal = RxView
                .clicks(mInfoEdit)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(getContext(), EditProfilePersonalActivity.class);
                        startActivityForResult(intent, 9268);
                    }
                });
        mCompositeSub.add(sProfileEditPersonal);
    }

    /**
     * Fills the contact rows. Each phone shows only when the contact, the phone object and its
     * formatted number all exist, and its comment shows only alongside a shown number. Skype
     * additionally needs the messengers object.
     */
    private void showContacts(final ProfileKtl profile) {
        if (profile.getContact() != null &&
                profile.getContact().getPhone() != null && !TextUtils.isEmpty(profile.getContact().getPhone().getFormat())) {
            mInfoNumber.setVisibility(View.VISIBLE);
            mInfoNumber.setText(profile.getContact().getPhone().getFormat());

            if (!TextUtils.isEmpty(profile.getContact().getPhone().getComment())) {
                mPhoneComment.setText(profile.getContact().getPhone().getComment());
                mPhoneComment.setVisibility(View.VISIBLE);
            } else {
                mPhoneComment.setVisibility(View.GONE);
            }
        } else {
            mInfoNumber.setVisibility(View.GONE);
            mPhoneComment.setVisibility(View.GONE);
        }

        if (profile.getContact() != null &&
                profile.getContact().getAdditional_phone() != null &&
                !TextUtils.isEmpty(profile.getContact().getAdditional_phone().getFormat())) {
            mInfoNumberAdditional.setVisibility(View.VISIBLE);
            mInfoNumberAdditional.setText(profile.getContact().getAdditional_phone().getFormat());

            if (!TextUtils.isEmpty(profile.getContact().getAdditional_phone().getComment())) {
                mAdditionalPhoneComment.setText(profile.getContact().getAdditional_phone().getComment());
                mAdditionalPhoneComment.setVisibility(View.VISIBLE);
            } else {
                mAdditionalPhoneComment.setVisibility(View.GONE);
            }
        } else {
            mInfoNumberAdditional.setVisibility(View.GONE);
            mAdditionalPhoneComment.setVisibility(View.GONE);
        }

        // Like the phone checks above, this checks getContact() for null first, so a profile with
        // no contact object hides the row.
        if (profile.getContact() != null && !TextUtils.isEmpty(profile.getContact().getEmail())) {
            mInfoEmailText.setVisibility(View.VISIBLE);
            mInfoEmailText.setText(profile.getContact().getEmail());
        } else {
            mInfoEmailText.setVisibility(View.GONE);
        }

        if (profile.getContact() != null && profile.getContact().getMessengers() != null &&
                !TextUtils.isEmpty(profile.getContact().getMessengers().getSkype())) {
            mSkypeText.setVisibility(View.VISIBLE);
            mSkypeText.setText(profile.getContact().getMessengers().getSkype());
        } else {
            mSkypeText.setVisibility(View.GONE);
        }


        // The edit button hands the whole contact object to editContacts.
        Subscription sProfileContactsEdit = RxView
                .clicks(mInfoEditContacts)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        editContacts(profile);
                    }
                });
        mCompositeSub.add(sProfileContactsEdit);
    }

    /**
     * Completeness 100 shows the full-profile block; any other value shows the progress bar, a
     * percentage and a tier text. The tiers are 0-45 for level 1, 46-70 for level 2 and 71-99 for
     * level 3. For 60 the bar sits at 60, the tier is level 2 and the label reads "60%". A value
     * below 0 or above 100 matches no tier and leaves the tier text unchanged.
     */
    private void showCompleteness(ProfileKtl profile) {
        if (profile.getCompleteness() != 100) {
            mFullProfile.setVisibility(View.GONE);
            mPartOfProfile.setVisibility(View.VISIBLE);
            mInfoCompletenessProfessional.setVisibility(View.GONE);
            mInfoCompletenessProgress.setVisibility(View.VISIBLE);
            mInfoCompletenessProgress.setProgress(profile.getCompleteness());

            if (profile.getCompleteness() >= 0 && profile.getCompleteness() <= 45) {
                mInfoCompletenessText.setText(getString(R.string.completeness_level_1));
            }
            if (profile.getCompleteness() >= 46 && profile.getCompleteness() <= 70) {
                mInfoCompletenessText.setText(getString(R.string.completeness_level_2));
            }
            if (profile.getCompleteness() >= 71 && profile.getCompleteness() <= 99) {
                mInfoCompletenessText.setText(getString(R.string.completeness_level_3));
            }

            mInfoCompletenessProgressText.setVisibility(View.VISIBLE);
            mInfoCompletenessProgressText.setText(String.format("%d%%", profile.getCompleteness()));
        } else {
            mPartOfProfile.setVisibility(View.GONE);
            mFullProfile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the job list from scratch, and removeAllViews keeps a refresh from appending
     * duplicate rows. initMoreExperienceButton must run after the rows are added because it
     * decides by the child count. With no jobs, whether the list is null or empty, the card hides
     * and the empty placeholder itself opens the jobs editor.
     */
    public void showExperience(final ProfileKtl profile) {
        if (profile.getJobs() != null && !profile.getJobs().isEmpty()) {
            mExperienceCard.setVisibility(View.VISIBLE);
            mInfoJobsEmpty.setVisibility(View.GONE);

            mExperianceList.removeAllViews();

            for (final JobKtl item : profile.getJobs()) {
                addExperienceView(item);
            }

            initMoreExperienceButton();

            Subscription sProfileJobsEdit = RxView
                    .clicks(mInfoEditJobs)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            callJobs(profile);
                        }
                    });
            mCompositeSub.add(sProfileJobsEdit);

        } else {
            mExperienceCard.setVisibility(View.GONE);
            mInfoJobsEmpty.setVisibility(View.VISIBLE);
            Subscription sProfileJobsEdit = RxView
                    .clicks(mInfoJobsEmpty)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            callJobs(profile);
                        }
                    });
            mCompositeSub.add(sProfileJobsEdit);
        }
    }

    /**
     * With fewer than two rows there is nothing to collapse, so the more button hides. Otherwise
     * row 0 stays visible and rows 1 to count-1 take the new visibility. The collapsed title
     * appends the total count, first row included: four jobs give the show string followed by 4,
     * with three rows hidden.
     */
    private void setAllExperienceVisible(boolean visible) {
        int count = mExperianceList.getChildCount();
        if (count < 2) {
            mMoreExperienceBlock.setVisibility(View.GONE);
        } else {
            int visibility = View.VISIBLE;

            if (visible) {
                visibility = View.VISIBLE;
                mMoreExperienceTitle.setText(getString(R.string.hide));
            } else {
                mMoreExperienceTitle.setText(getString(R.string.show) + " " + count);
                visibility = View.GONE;
            }

            for (int i = 1; i < count; i++) {
                mExperianceList.getChildAt(i).setVisibility(visibility);
            }
        }
    }

    /**
     * Starts the list collapsed and wires the toggle. The arrow's visibility holds the state: a
     * visible down arrow means collapsed, so a tap expands. Otherwise a tap collapses the list and
     * scrolls back to the card's top, so the view is not left below the shortened list.
     */
    private void initMoreExperienceButton() {
        if (mExperianceList.getChildCount() < 2) {
            mMoreExperienceBlock.setVisibility(View.GONE);
        } else {
            setAllExperienceVisible(false);
            mMoreExperienceBlock.setVisibility(View.VISIBLE);
            mMoreExperienceBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mExperienceArrowDown.getVisibility() == View.VISIBLE) {
                        mExperienceArrowDown.setVisibility(View.GONE);
                        mExperienceArrowUp.setVisibility(View.VISIBLE);
                        setAllExperienceVisible(true);
                    } else {
                        mExperienceArrowDown.setVisibility(View.VISIBLE);
                        mExperienceArrowUp.setVisibility(View.GONE);
                        setAllExperienceVisible(false);

                        mExperienceLayout.requestFocus();
                        mScrollView.scrollTo(0, mExperienceCard.getTop());
                    }
                }
            });
        }
    }


    /**
     * Inflates one job row with no parent and appends it to mExperianceList. Company, position,
     * description and city are filled only when the company title is non-empty; otherwise those
     * views keep their layout defaults. The company row is clickable only for an id that is
     * neither empty nor "0". item.getDate() is used without a null check.
     */
    private void addExperienceView(final JobKtl item) {
        View experienceView = getActivity().getLayoutInflater().inflate(R.layout.contact_experience_view, null);

        TextView companyName = (TextView) experienceView.findViewById(R.id.info_jobs_company);
        View arrow = experienceView.findViewById(R.id.experience_right_arrow);
        View companyBlock = experienceView.findViewById(R.id.company_block);
        TextView position = (TextView) experienceView.findViewById(R.id.info_jobs_position);
        TextView datePeriod = (TextView) experienceView.findViewById(R.id.info_jobs_period);
        TextView length = (TextView) experienceView.findViewById(R.id.info_jobs_old);
        TextView desc = (TextView) experienceView.findViewById(R.id.info_jobs_description);
        TextView city = (TextView) experienceView.findViewById(R.id.city_text);

        if (item.getCompany() != null && !TextUtils.isEmpty(item.getCompany().getTitle())) {
            companyName.setText(item.getCompany().getTitle());
            arrow.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getCompany().getId()) && !item.getCompany().getId().equals("0")) {
                arrow.setVisibility(View.VISIBLE);
                companyBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCompanyActivity(item.getCompany().getId());
                    }
                });
            }

            if (!TextUtils.isEmpty(item.getPosition())) {
                position.setText(item.getPosition());
            } else {
                position.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getDescription())) {
                desc.setText(item.getDescription());
            } else {
                desc.setVisibility(View.GONE);
            }

            if (item.getCity() != null && !TextUtils.isEmpty(item.getCity().getTitle())) {
                city.setText(item.getCity().getTitle());
            } else {
                city.setVisibility(View.GONE);
            }
        }

        // A current job shows its length from the start date until now and a start-to-present
        // period. A finished job shows the length and the period between its from and to dates.
        if (item.is_still_working()) {
            length.setText(ProfileUtils.getPeriodNow(item.getDate().getFrom()));
            datePeriod.setText(String.format("%s - настоящее время",
                    ProfileUtils.getMonthYear(item.getDate().getFrom())));
        } else {
            length.setText(ProfileUtils.getJobPeriodLenght(item.getDate().getFrom(), item.getDate().getTo()));
            datePeriod.setText(ProfileUtils.getPeriodInfo(item.getDate().getFrom(), item.getDate().getTo()));
        }

        mExperianceList.addView(experienceView);
    }

    /**
     * Integer.parseInt throws NumberFormatException on a non-numeric id. Both callers pass only
     * ids that are non-empty and not "0".
     */
    private void openCompanyActivity(String companyId) {
        int id = Integer.parseInt(companyId);
        Intent intent = new Intent(getActivity(), CompanyActivity.class);
        intent.putExtra("ru.ngs.job.extra.company.id", id);
        startActivity(intent);
    }

    /**
     * Puts the current jobs into the ProfileManagerKtl snapshot before opening the editor. Request
     * code 9268 is shared with the other section editors, and onActivityResult then rebuilds the
     * snapshot and reloads the profile.
     */
    private void callJobs(ProfileKtl profile) {
        ProfileManagerKtl.INSTANCE.getSnapshot().setJobs(profile.getJobs());
        Intent intent = new Intent(getContext(), EditProfileExperiencesActivity.class);
        startActivityForResult(intent, 9268);
    }

    /**
     * getSkills() is called without a null check, so the list must exist even when it is empty. A
     * non-empty list becomes chips showing each title and user count. An empty list shows the
     * placeholder, which opens the skills editor itself.
     */
    private void showSkills(ProfileKtl profile) {
        if (profile.getSkills().size() != 0) {
            mInfoSkills.setVisibility(View.VISIBLE);
            mInfoSkillsEmpty.setVisibility(View.GONE);

            mInfoSkillsChips.removeAllViews();
            // The list is sorted in ascending order of user count, and each chip is inserted at
            // index 0. Together this shows the chips in descending order. For counts 1, 5 and 3,
            // the screen shows 5, 3, 1. The sort changes the profile's own list, and a null user
            // list counts as zero, as in the loop below.
            Collections.sort(profile.getSkills(), (skill1, skill2) -> {
                int userCount1 = skill1.getUsers() == null ? 0 : skill1.getUsers().size();
                int userCount2 = skill2.getUsers() == null ? 0 : skill2.getUsers().size();
                return userCount1 - userCount2;
            });
            for (final GsonSkillKtl item : profile.getSkills()) {
                int number = 0;
                if (item.getUsers() != null) {
                    number = item.getUsers().size();
                }
                ChipsCardView chipsCardView = new ChipsCardView(mInfoSkillsChips.getContext());
                chipsCardView.initSelfSkillsViewData(item.getTitle(), String.valueOf(number), v -> {
                    if (item.getUsers() != null && item.getUsers().size() != 0) {
                    }
                });
                mInfoSkillsChips.addView(chipsCardView, 0);

            }
            Subscription sProfileSkillsEdit = RxView
                    .clicks(mInfoProfessionalSkills)
                    .subscribe(x -> callSkills(profile));
            mCompositeSub.add(sProfileSkillsEdit);
        } else {
            mInfoSkills.setVisibility(View.GONE);
            mInfoSkillsEmpty.setVisibility(View.VISIBLE);
            Subscription sProfileSkillsEdit = RxView
                    .clicks(mInfoSkillsEmpty)
                    .subscribe(x -> callSkills(profile));
            mCompositeSub.add(sProfileSkillsEdit);
        }
    }

    private void callSkills(ProfileKtl profile) {
        ProfileManagerKtl.INSTANCE.getSnapshot().setSkills((profile.getSkills()));
        Intent intent = new Intent(getContext(), EditProfileSkillsActivity.class);
        startActivityForResult(intent, 9268);
    }

    /**
     * Picks the education level format from three groups of level ids: two groups append different
     * suffix words to the title, one uses the title alone, and any other id leaves the text as it
     * was. Only the first two entries of getEducations() are shown, and that list is used without
     * a null check.
     */
    private void showEducations(final ProfileKtl profile) {
        if (profile.getEducation_level() != null) {
            switch (profile.getEducation_level().getId()) {
                case 393:
                    mInfoEducationText.setText(String.format("%s образования", profile.getEducation_level().getTitle()));
                    break;
                case 3008:
                case 3028:
                    mInfoEducationText.setText(profile.getEducation_level().getTitle());
                    break;
                case 388:
                case 389:
                case 390:
                case 391:
                case 392:
                    mInfoEducationText.setText(String.format("%s образование", profile.getEducation_level().getTitle()));
                    break;
                default:
                    break;
            }
        }

        if (profile.getEducations().size() > 0) {
            mInfoEducations.setVisibility(View.VISIBLE);
            mInfoEducationsEmpty.setVisibility(View.GONE);

            // A missing end date shows just the start year; otherwise the line shows the year
            // range from start to end.
            if (profile.getEducations().get(0).getDate().getTo() == null) {
                mInfoEducationsDate.setText(ProfileUtils.getYear(profile.getEducations().get(0).getDate().getFrom()));
            } else {
                mInfoEducationsDate.setText(ProfileUtils.getYearPeriod(profile.getEducations().get(0).getDate().getFrom(),
                        profile.getEducations().get(0).getDate().getTo()));
            }

            // Joins the speciality and form titles that are present with a comma: "X" and "Y" give
            // "X, Y", a single one shows alone, and with neither the line hides.
            ArrayList<String> specialityList = new ArrayList<>();
            if (profile.getEducations().get(0).getSpeciality() != null &&
                    !TextUtils.isEmpty(profile.getEducations().get(0).getSpeciality().getTitle())) {
                specialityList.add(profile.getEducations().get(0).getSpeciality().getTitle());
            }
            if (profile.getEducations().get(0).getForm() != null &&
                    !TextUtils.isEmpty(profile.getEducations().get(0).getForm().getTitle())) {
                specialityList.add(profile.getEducations().get(0).getForm().getTitle());
            }
            if (specialityList.isEmpty()) {
                mInfoEducationsSpeciality.setVisibility(View.GONE);
            } else {
                mInfoEducationsSpeciality.setText(StringUtils.join(specialityList, ", "));
                mInfoEducationsSpeciality.setVisibility(View.VISIBLE);
            }

            if (profile.getEducations().get(0).getFaculty() != null &&
                    !TextUtils.isEmpty(profile.getEducations().get(0).getFaculty().getTitle())) {
                mInfoEducationsFaculty.setText(profile.getEducations().get(0).getFaculty().getTitle());
                mInfoEducationsFaculty.setVisibility(View.VISIBLE);
            } else {
                mInfoEducationsFaculty.setVisibility(View.GONE);
            }

            if (profile.getEducations().get(0).getInstitution() != null &&
                    !TextUtils.isEmpty(profile.getEducations().get(0).getInstitution().getTitle())) {
                mInfoEducationsInstitution.setText(profile.getEducations().get(0).getInstitution().getTitle());
            }

            // A second education fills the second block by the same rules; with only one education
            // that block hides.
            if (profile.getEducations().size() > 1) {
                mInfoEducationsSecond.setVisibility(View.VISIBLE);
                if (profile.getEducations().get(1).getDate().getTo() == null) {
                    mInfoEducationsSecondDate.setText(ProfileUtils.getYear(profile.getEducations().get(1).getDate().getFrom()));
                } else {
                    mInfoEducationsSecondDate.setText(ProfileUtils.getYearPeriod(profile.getEducations().get(1).getDate().getFrom(),
                            profile.getEducations().get(1).getDate().getTo()));
                }

                ArrayList<String> specialitySecondList = new ArrayList<>();
                if (profile.getEducations().get(1).getSpeciality() != null &&
                        !TextUtils.isEmpty(profile.getEducations().get(1).getSpeciality().getTitle())) {
                    specialitySecondList.add(profile.getEducations().get(1).getSpeciality().getTitle());
                }
                if (profile.getEducations().get(1).getForm() != null &&
                        !TextUtils.isEmpty(profile.getEducations().get(1).getForm().getTitle())) {
                    specialitySecondList.add(profile.getEducations().get(1).getForm().getTitle());
                }

                if (specialitySecondList.isEmpty()) {
                    mInfoEducationsSecondSpeciality.setVisibility(View.GONE);
                } else {
                    mInfoEducationsSecondSpeciality.setText(StringUtils.join(specialitySecondList, ", "));
                    mInfoEducationsSecondSpeciality.setVisibility(View.VISIBLE);
                }

                if (profile.getEducations().get(1).getFaculty() != null &&
                        !TextUtils.isEmpty(profile.getEducations().get(1).getFaculty().getTitle())) {
                    mInfoEducationsSecondFaculty.setText(profile.getEducations().get(1).getFaculty().getTitle());
                    mInfoEducationsSecondFaculty.setVisibility(View.VISIBLE);
                } else {
                    mInfoEducationsSecondFaculty.setVisibility(View.GONE);
                }


                if (profile.getEducations().get(1).getInstitution() != null &&
                        !TextUtils.isEmpty(profile.getEducations().get(1).getInstitution().getTitle())) {
                    mInfoEducationsSecondInstitution.setText(profile.getEducations().get(1).getInstitution().getTitle());
                    mInfoEducationsSecondInstitution.setVisibility(View.VISIBLE);
                } else {
                    mInfoEducationsSecondInstitution.setVisibility(View.GONE);
                }
            } else {
                mInfoEducationsSecond.setVisibility(View.GONE);
            }

            Subscription sProfileEducationsEdit = RxView
                    .clicks(mInfoEditEducations)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            callEducations(profile);
                        }
                    });
            mCompositeSub.add(sProfileEducationsEdit);

        } else {
            mInfoEducations.setVisibility(View.GONE);
            mInfoEducationsEmpty.setVisibility(View.VISIBLE);
            Subscription sProfileEducationsEdit = RxView
                    .clicks(mInfoEducationsEmpty)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            callEducations(profile);
                        }
                    });
            mCompositeSub.add(sProfileEducationsEdit);
        }
    }

    /**
     * Copies the educations into the snapshot before opening the editor, as callJobs does for
     * jobs.
     */
    private void callEducations(ProfileKtl profile) {
        ProfileManagerKtl.INSTANCE.getSnapshot().setEducations(profile.getEducations());
        Intent intent = new Intent(getContext(), EditProfileEducationsActivity.class);
        startActivityForResult(intent, 9268);
    }

    /**
     * Inflates one course row. The subtitle joins company and city with a comma, and the date
     * shows only the year of the end date. Each of these lines hides when it has no data, while
     * the title is set only when non-empty.
     */
    private void addCourseView(CourseKtl item) {
        View courseView = getActivity().getLayoutInflater().inflate(R.layout.contact_course_view, null);

        TextView courseName = (TextView) courseView.findViewById(R.id.info_courses_name);
        TextView datePeriod = (TextView) courseView.findViewById(R.id.info_courses_date);
        TextView city = (TextView) courseView.findViewById(R.id.info_courses_city);

        if (!TextUtils.isEmpty(item.getTitle())) {
            courseName.setText(item.getTitle());
        }
        ArrayList<String> descList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getCompany())) {
            descList.add(item.getCompany());
        }
        if (item.getCity() != null && !TextUtils.isEmpty(item.getCity().getTitle())) {
            descList.add(item.getCity().getTitle());
        }
        if (!descList.isEmpty()) {
            city.setText(StringUtils.join(descList, ", "));
        } else {
            city.setVisibility(View.GONE);
        }
        if (item.getDate() != null && !TextUtils.isEmpty(item.getDate().getTo())) {
            datePeriod.setText(ProfileUtils.getYear(item.getDate().getTo()));
        } else {
            datePeriod.setVisibility(View.GONE);
        }

        mCoursesList.addView(courseView);
    }

    /**
     * Follows the same flow as showExperience: a null-safe check, a rebuild of the list, collapse
     * setup once the rows exist, and an edit button. With no courses it shows a clickable
     * placeholder plus its edit icon instead.
     */
    public void showCourses(final ProfileKtl profile) {
        if (profile.getCourses() != null && !profile.getCourses().isEmpty()) {
            mCoursesCard.setVisibility(View.VISIBLE);
            mInfoCoursesEmpty.setVisibility(View.GONE);
            mInfoCoursesEmptyEdit.setVisibility(View.GONE);

            mCoursesList.removeAllViews();
            for (CourseKtl item : profile.getCourses()) {
                addCourseView(item);
            }

            initMoreCoursesButton();
            Subscription sProfileCoursesEdit = RxView
                    .clicks(mInfoEditCourses)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            callCourses(profile);
                        }
                    });
            mCompositeSub.add(sProfileCoursesEdit);

        } else {
            mCoursesCard.setVisibility(View.GONE);
            mInfoCoursesEmpty.setVisibility(View.VISIBLE);
            mInfoCoursesEmptyEdit.setVisibility(View.VISIBLE);
            Subscription sProfileCoursesEdit = RxView
                    .clicks(mInfoCoursesEmpty)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            callCourses(profile);
                        }
                    });
            mCompositeSub.add(sProfileCoursesEdit);
        }
    }

    /**
     * Copies the courses into the snapshot before opening the courses editor.
     */
    private void callCourses(ProfileKtl profile) {
        ProfileManagerKtl.INSTANCE.getSnapshot().setCourses(profile.getCourses());
        Intent intent = new Intent(getContext(), EditProfileCoursesActivity.class);
        startActivityForResult(intent, 9268);
    }

    /**
     * Follows the same rule as setAllExperienceVisible: the first course stays visible, the rest
     * toggle, and the collapsed title carries the total count.
     */
    private void setAllCoursesVisible(boolean visible) {
        int count = mCoursesList.getChildCount();
        if (count < 2) {
            mMoreCoursesBlock.setVisibility(View.GONE);
        } else {
            int visibility = View.VISIBLE;

            if (visible) {
                visibility = View.VISIBLE;
                mMoreCoursesTitle.setText(getString(R.string.hide));
            } else {
                mMoreCoursesTitle.setText(getString(R.string.show) + " " + count);
                visibility = View.GONE;
            }

            for (int i = 1; i < count; i++) {
                mCoursesList.getChildAt(i).setVisibility(visibility);
            }
        }
    }

    /**
     * Mirrors initMoreExperienceButton. On collapse it also makes the courses layout focusable in
     * touch mode before requesting focus, because requestFocus has no effect on a view that cannot
     * take focus.
     */
    private void initMoreCoursesButton() {
        if (mCoursesList.getChildCount() < 2) {
            mMoreCoursesBlock.setVisibility(View.GONE);
        } else {
            setAllCoursesVisible(false);
            mMoreCoursesBlock.setVisibility(View.VISIBLE);
            mMoreCoursesBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCoursesArrowDown.getVisibility() == View.VISIBLE) {
                        mCoursesArrowDown.setVisibility(View.GONE);
                        mCoursesArrowUp.setVisibility(View.VISIBLE);
                        setAllCoursesVisible(true);
                    } else {
                        mCoursesArrowDown.setVisibility(View.VISIBLE);
                        mCoursesArrowUp.setVisibility(View.GONE);
                        setAllCoursesVisible(false);

                        mCoursesLayout.setFocusable(true);
                        mCoursesLayout.setFocusableInTouchMode(true);
                        mCoursesLayout.requestFocus();
                        mScrollView.scrollTo(0, mCoursesCard.getTop());
                    }
                }
            });
        }
    }

    /**
     * Fills marital status, children, smoking and citizenship, using getPersonal() without a null
     * check. The three known marital codes map to strings, an empty code shows the no text, and an
     * unknown code leaves the previous text.
     */
    private void showAdditional(final ProfileKtl profile) {

        if (!TextUtils.isEmpty(profile.getPersonal().getMarital_status())) {
            switch (profile.getPersonal().getMarital_status()) {
                case "married":
                    mInfoMaritalStatusText.setText(getString(R.string.married));
                    break;
                case "not_important":
                    mInfoMaritalStatusText.setText(getString(R.string.not_important));
                    break;
                case "single":
                    mInfoMaritalStatusText.setText(getString(R.string.single));
                    break;
                default:
                    break;
            }
        } else {
            mInfoMaritalStatusText.setText(getString(R.string.no_dialog));
        }

        if (profile.getPersonal().getHas_child()) {
            mInfoHasChildText.setText(getString(R.string.have));
        } else {
            mInfoHasChildText.setText(getString(R.string.no_dialog));

        }

        if (profile.getPersonal().is_smoke()) {
            mInfoSmokeText.setText(getString(R.string.ok_dialog));
        } else {
            mInfoSmokeText.setText(getString(R.string.no_dialog));

        }

        // A missing citizenship shows the no text instead of a title.
        if (profile.getPersonal().getCitizenship() != null) {
            mInfoDistrictCityText.setText(profile.getPersonal().getCitizenship().getTitle());
        } else {
            mInfoDistrictCityText.setText(getString(R.string.no_dialog));
        }

        // The additional-info editor gets only marital status, children and smoking copied into
        // the snapshot's personal block; citizenship is not copied here.
        Subscription sProfileAdditionalEdit = RxView
                .clicks(mInfoEditAdditional)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal().setMarital_status(profile.getPersonal().getMarital_status());
                        ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal().setHas_child(profile.getPersonal().getHas_child());
                        ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal().set_smoke(profile.getPersonal().is_smoke());
                        Intent intent = new Intent(getContext(), EditAdditionalInfoActivity.class);
                        startActivityForResult(intent, 9268);
                    }
                });
        mCompositeSub.add(sProfileAdditionalEdit);
    }

    /**
     * The socials card shows when at least one of the five networks is non-empty, and then each
     * network's block shows only if its own value is non-empty. Otherwise the empty placeholder
     * shows. Both the edit button and the placeholder open editSocials.
     */
    private void showSocials(final ProfileKtl profile) {
        if (profile.getContact() != null && profile.getContact().getSocial_networks() != null && (
                !TextUtils.isEmpty(profile.getContact().getSocial_networks().getVk()) ||
                        !TextUtils.isEmpty(profile.getContact().getSocial_networks().getFacebook()) ||
                        !TextUtils.isEmpty(profile.getContact().getSocial_networks().getLinkedin()) ||
                        !TextUtils.isEmpty(profile.getContact().getSocial_networks().getTwitter()) ||
                        !TextUtils.isEmpty(profile.getContact().getSocial_networks().getMoikrug())
        )) {
            mInfoContacts.setVisibility(View.VISIBLE);
            mInfoSocialsEmpty.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(profile.getContact().getSocial_networks().getVk())) {
                mInfoContactsVKBlock.setVisibility(View.VISIBLE);
            } else {
                mInfoContactsVKBlock.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(profile.getContact().getSocial_networks().getFacebook())) {
                mInfoContactsFbBlock.setVisibility(View.VISIBLE);
            } else {
                mInfoContactsFbBlock.setVisibility(View.GONE);

            }

            if (!TextUtils.isEmpty(profile.getContact().getSocial_networks().getLinkedin())) {
                mInfoContactsLdBlock.setVisibility(View.VISIBLE);
            } else {
                mInfoContactsLdBlock.setVisibility(View.GONE);

            }
            if (!TextUtils.isEmpty(profile.getContact().getSocial_networks().getTwitter())) {
                mInfoContactsTwBlock.setVisibility(View.VISIBLE);
            } else {
                mInfoContactsTwBlock.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(profile.getContact().getSocial_networks().getMoikrug())) {
                mInfoContactsMKBlock.setVisibility(View.VISIBLE);
            } else {
                mInfoContactsMKBlock.setVisibility(View.GONE);
            }

            Subscription sProfileContactsEdit = RxView
                    .clicks(mInfoEditSocials)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            editSocials(profile);
                        }
                    });
            mCompositeSub.add(sProfileContactsEdit);
        } else {
            mInfoContacts.setVisibility(View.GONE);
            mInfoSocialsEmpty.setVisibility(View.VISIBLE);
            Subscription sProfileContactsEdit = RxView
                    .clicks(mInfoSocialsEmpty)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            editSocials(profile);
                        }
                    });
            mCompositeSub.add(sProfileContactsEdit);
        }
    }

    /**
     * Copies the whole contact into the snapshot before opening the contacts editor.
     */
    private void editContacts(ProfileKtl profile) {
        ProfileManagerKtl.INSTANCE.getSnapshot().setContact(profile.getContact());
        Intent intent = new Intent(getContext(), EditContactsActivity.class);
        startActivityForResult(intent, 9268);
    }

    /**
     * Unlike editContacts, replaces only the social networks inside the snapshot's existing
     * contact, so the snapshot must already hold a contact.
     */
    private void editSocials(ProfileKtl profile) {
        ProfileManagerKtl.INSTANCE.getSnapshot().getContact().setSocial_networks(profile.getContact().getSocial_networks());

        Intent intent = new Intent(getContext(), EditSocialsActivity.class);
        startActivityForResult(intent, 9268);
    }

    /**
     * A section qualifies when its list is null, whatever its skip preference, or when it is empty
     * and its preference, read with a default of 1, is still 1. Each suggestion's add button opens
     * that section's editor. Its skip link appears only while some other section is still empty,
     * and a skip sends an analytics event and passes the section's key to skipWidget. Example:
     * with jobs empty and not skipped and the rest filled, the jobs card shows with no skip link.
     */
    private void showWidget(final ProfileKtl profile) {
        // Hidden first so that, when no section qualifies, no earlier suggestion stays on screen.
        mInfoAddWidget.setVisibility(View.GONE);

        // Suggest the first empty section (jobs, skills, educations, courses) that has not been skipped yet
        if (profile.getJobs() == null ||
                ((profile.getJobs().size() == 0) && (App.getIntPreference("ru.lorrenia.key.edit.profile.skip.job", 1, "ru.lorrenia.setting.edit.profile.skip") == 1))) {
            mInfoAddWidget.setVisibility(View.VISIBLE);
            mInfoAddWidgetImg.setImageResource(R.drawable.ic_job);
            mInfoAddWidgetTxt.setText(App.getAppResources().getString(R.string.edit_profile_widget_text_jab));
            mInfoAddWidgetAdd.setText(App.getAppResources().getString(R.string.edit_profile_add_job));
            Subscription sInfoAddWidgetAdd = RxView
                    .clicks(mInfoAddWidgetAdd)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            callJobs(profile);
                        }
                    });
            mCompositeSub.add(sInfoAddWidgetAdd);

            // Skip is offered only if another section is also empty; with the rest filled, the job
            // suggestion can be acted on but not dismissed.
            if (profile.getSkills().size() == 0 || profile.getEducations().size() == 0 || profile.getCourses() == null || profile.getCourses().size() == 0) {
                mInfoAddWidgetSkip.setVisibility(View.VISIBLE);
                Subscription sInfoAddWidgetSkip = RxView
                        .clicks(mInfoAddWidgetSkip)
                        .subscribe(aVoid -> {
                            App.sendEventAnalytics("eventProfileExperienceSkip", App.getAppResources().getString(R.string.stat_edit_profile_jobs_skip_title));
                            mProfileSelfPresenter.skipWidget("ru.lorrenia.setting.edit.profile.skip", "ru.lorrenia.key.edit.profile.skip.job");
                        });
                mCompositeSub.add(sInfoAddWidgetSkip);
            } else {
                mInfoAddWidgetSkip.setVisibility(View.GONE);
            }
        } else if (profile.getSkills() == null ||
                ((profile.getSkills().size() == 0) && (App.getIntPreference("ru.lorrenia.key.edit.profile.skip.skill", 1, "ru.lorrenia.setting.edit.profile.skip") == 1))) {
            mInfoAddWidget.setVisibility(View.VISIBLE);
            mInfoAddWidgetImg.setImageResource(R.drawable.ic_skills);
            mInfoAddWidgetTxt.setText(App.getAppResources().getString(R.string.edit_profile_widget_text_skills));
            mInfoAddWidgetAdd.setText(App.getAppResources().getString(R.string.edit_profile_add_skills));
            Subscription sInfoAddWidgetAdd = RxView
                    .clicks(mInfoAddWidgetAdd)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            callSkills(profile);
                        }
                    });
            mCompositeSub.add(sInfoAddWidgetAdd);

            if (profile.getJobs().size() == 0 || profile.getEducations().size() == 0 || profile.getCourses() == null || profile.getCourses().size() == 0) {
                mInfoAddWidgetSkip.setVisibility(View.VISIBLE);
                Subscription sInfoAddWidgetSkip = RxView
                        .clicks(mInfoAddWidgetSkip)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                App.sendEventAnalytics("clickProfileSkillSkip", App.getAppResources().getString(R.string.stat_edit_profile_skills_skip_title));
                                mProfileSelfPresenter.skipWidget("ru.lorrenia.setting.edit.profile.skip", "ru.lorrenia.key.edit.profile.skip.skill");
                            }
                        });
                mCompositeSub.add(sInfoAddWidgetSkip);
            } else {
                mInfoAddWidgetSkip.setVisibility(View.GONE);
            }
        } else if (profile.getEducations() == null ||
                ((profile.getEducations().size() == 0) && (App.getIntPreference("ru.lorrenia.key.edit.profile.skip.educations", 1, "ru.lorrenia.setting.edit.profile.skip") == 1))) {
            mInfoAddWidget.setVisibility(View.VISIBLE);
            mInfoAddWidgetImg.setImageResource(R.drawable.ic_educations);
            mInfoAddWidgetTxt.setText(App.getAppResources().getString(R.string.edit_profile_widget_text_educations));
            mInfoAddWidgetAdd.setText(App.getAppResources().getString(R.string.edit_profile_add_educations));
            Subscription sInfoAddWidgetAdd = RxView
                    .clicks(mInfoAddWidgetAdd)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            callEducations(profile);
                        }
                    });
            mCompositeSub.add(sInfoAddWidgetAdd);

            if (profile.getJobs().size() == 0 || profile.getSkills().size() == 0 || profile.getCourses() == null || profile.getCourses().size() == 0) {
                mInfoAddWidgetSkip.setVisibility(View.VISIBLE);
                Subscription sInfoAddWidgetSkip = RxView
                        .clicks(mInfoAddWidgetSkip)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                App.sendEventAnalytics("clickProfileEducationSkip", App.getAppResources().getString(R.string.stat_edit_profile_education_skip_title));
                                mProfileSelfPresenter.skipWidget("ru.lorrenia.setting.edit.profile.skip", "ru.lorrenia.key.edit.profile.skip.educations");
                            }
                        });
                mCompositeSub.add(sInfoAddWidgetSkip);
            } else {
                mInfoAddWidgetSkip.setVisibility(View.GONE);
            }
        } else if (profile.getCourses() == null ||
                ((profile.getCourses().size() == 0) && (App.getIntPreference("ru.lorrenia.key.edit.profile.skip.courses", 1, "ru.lorrenia.setting.edit.profile.skip") == 1))) {
            mInfoAddWidget.setVisibility(View.VISIBLE);
            mInfoAddWidgetImg.setImageResource(R.drawable.ic_cources);
            mInfoAddWidgetTxt.setText(App.getAppResources().getString(R.string.edit_profile_widget_text_courses));
            mInfoAddWidgetAdd.setText(App.getAppResources().getString(R.string.edit_profile_add_courses));
            Subscription sInfoAddWidgetAdd = RxView
                    .clicks(mInfoAddWidgetAdd)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            callCourses(profile);
                        }
                    });
            mCompositeSub.add(sInfoAddWidgetAdd);

            // The courses suggestion checks only jobs, skills and educations when deciding whether
            // to show its skip link.
            if (profile.getJobs().size() == 0 || profile.getSkills().size() == 0 || profile.getEducations().size() == 0) {
                mInfoAddWidgetSkip.setVisibility(View.VISIBLE);
                Subscription sInfoAddWidgetSkip = RxView
                        .clicks(mInfoAddWidgetSkip)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                App.sendEventAnalytics("clickProfileAdditionalEducationSkip", App.getAppResources().getString(R.string.stat_edit_profile_additional_skip_title));
                                mProfileSelfPresenter.skipWidget("ru.lorrenia.setting.edit.profile.skip", "ru.lorrenia.key.edit.profile.skip.courses");
                            }
                        });
                mCompositeSub.add(sInfoAddWidgetSkip);
            } else {
                mInfoAddWidgetSkip.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Every returning editor, whatever its request or result code, triggers a fresh snapshot and a
     * reload of the edited profile, so a canceled edit refreshes the screen too. Only a successful
     * new-resume result that carries data also shows the last edited resume from ResumeMVPManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ProfileManagerKtl.INSTANCE.createSnapshot();
        mProfileSelfPresenter.updateEditedProfile();

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NEW_RESUME:
                    if (data != null) {
                        mResumesPresenter.showResume(ResumeMVPManager.getInstance().getLastEditedResume());
                    }
                    break;
            }
        }
    }

    /**
     * Wires the retry button that showConnectionLost reveals so that it reloads the profile;
     * resumes are not reloaded.
     */
    private void initMessageList() {
        Subscription sInfoAddWidgetAdd = RxView
                .clicks(mRetryButton)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mProfileSelfPresenter.getProfileSelf();
                    }
                });
        mCompositeSub.add(sInfoAddWidgetAdd);
    }

    /**
     * Sends the open-resumes action through App's local broadcast. It is public so it can also be
     * called from outside this class.
     */
    public void sendOpenResumesBroadcast() {
        Intent intentOpenResumes = new Intent(OPEN_RESUMES_BROADCAST);
        App.sendLocalBroadcast(intentOpenResumes);
    }
}
