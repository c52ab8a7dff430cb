/*
 * Connects a ProfileSelfFragment to the views of an already inflated layout, and later breaks
 * those connections, using ButterKnife's Utils lookups. The constructor walks the source view tree
 * once. For each id it stores the found view straight into a field of the target, so the fragment
 * can use its fields as soon as the constructor returns. unbind is the only way back: it drops
 * this binding's own reference first and then sets back to null each field the constructor filled.
 * The binding and the fragment share state only through those fields, and unbind can succeed only
 * once per binding.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

/**
 * Implementing Unbinder lets a caller hold this object as a plain Unbinder and release all the
 * view fields with one call, without knowing which fields exist.
 */
public class ProfileSelfFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written. It is non-null from construction until the first
   * unbind, and a null value here is how unbind detects a repeated call.
   */
  private ProfileSelfFragment target;

  /**
   * Expects the root view after inflation, because each lookup searches source and its
   * descendants; a view added to the tree later cannot be found here. Every lookup is required, so
   * the first missing id ends construction with an IllegalStateException whose message includes
   * the quoted field description. Fields assigned above that point stay set, and those below it
   * stay untouched.
   */
  @UiThread
  public ProfileSelfFragment_ViewBinding(ProfileSelfFragment target, View source) {
    // Kept so that unbind can reach the same fragment later; the lookups below write through the
    // parameter, not through this field.
    this.target = target;

    // findRequiredViewAsType returns the view already cast to the given class. The fragment's
    // field must therefore be declared as that class or a supertype, and changing the field's type
    // means changing the class argument here too.
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", FrameLayout.class);
    // Untyped lookups return a plain View, so fields bound this way are declared as View in the
    // fragment, and any widget-specific call on them needs a cast.
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mProfileInfoView = Utils.findRequiredView(source, R.id.profile_info, "field 'mProfileInfoView'");
    // The photo and its empty placeholder are separate required lookups, so both ids must be in
    // the layout at all times, whichever one the fragment uses at a given moment.
    target.mInfoPhoto = Utils.findRequiredViewAsType(source, R.id.profile_info_photo, "field 'mInfoPhoto'", ImageView.class);
    target.mInfoPhotoEmpty = Utils.findRequiredView(source, R.id.profile_info_photo_empty_view, "field 'mInfoPhotoEmpty'");
    target.mInfoName = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'mInfoName'", TextView.class);
    target.mInfoEdit = Utils.findRequiredView(source, R.id.info_edit, "field 'mInfoEdit'");
    target.mInfoAge = Utils.findRequiredView(source, R.id.info_age, "field 'mInfoAge'");
    target.mInfoBirthday = Utils.findRequiredViewAsType(source, R.id.info_birthday, "field 'mInfoBirthday'", TextView.class);
    target.mInfoLocation = Utils.findRequiredView(source, R.id.info_location, "field 'mInfoLocation'");
    // A subclass passes the typed cast: an EditText under info_city would satisfy TextView. An
    // ImageView there would fail, raising an IllegalStateException that names 'mInfoCity'.
    target.mInfoCity = Utils.findRequiredViewAsType(source, R.id.info_city, "field 'mInfoCity'", TextView.class);
    target.mInfoDistrict = Utils.findRequiredView(source, R.id.info_district, "field 'mInfoDistrict'");
    target.mInfoDistrictText = Utils.findRequiredViewAsType(source, R.id.info_district_text, "field 'mInfoDistrictText'", TextView.class);
    // The main and the additional number are both required, so a layout without an additional row
    // still has to contain a view with that id.
    target.mInfoNumber = Utils.findRequiredViewAsType(source, R.id.info_phone_number, "field 'mInfoNumber'", TextView.class);
    target.mInfoNumberAdditional = Utils.findRequiredViewAsType(source, R.id.info_phone_additional_number, "field 'mInfoNumberAdditional'", TextView.class);
    target.mInfoEmailText = Utils.findRequiredViewAsType(source, R.id.info_email_text, "field 'mInfoEmailText'", TextView.class);
    target.mInfoEditAdditional = Utils.findRequiredView(source, R.id.info_edit_additional, "field 'mInfoEditAdditional'");
    // Bound as ImageView, so the view under info_edit_additional_title must be an ImageView or one
    // of its subclasses, whatever its name suggests.
    target.mInfoEditAdditionalTitle = Utils.findRequiredViewAsType(source, R.id.info_edit_additional_title, "field 'mInfoEditAdditionalTitle'", ImageView.class);
    target.mInfoMaritalStatusText = Utils.findRequiredViewAsType(source, R.id.info_marital_status_text, "field 'mInfoMaritalStatusText'", TextView.class);
    target.mInfoHasChildText = Utils.findRequiredViewAsType(source, R.id.info_has_child_text, "field 'mInfoHasChildText'", TextView.class);
    target.mInfoSmokeText = Utils.findRequiredViewAsType(source, R.id.info_smoke_text, "field 'mInfoSmokeText'", TextView.class);
    target.mInfoDistrictCityText = Utils.findRequiredViewAsType(source, R.id.info_district_city_text, "field 'mInfoDistrictCityText'", TextView.class);
    // The skills views come in pairs of an empty-state view and a content view, each looked up on
    // its own; all of them must exist together in one layout.
    target.mInfoProfessionalSkills = Utils.findRequiredView(source, R.id.info_edit_professional_skills, "field 'mInfoProfessionalSkills'");
    target.mInfoSkillsEmpty = Utils.findRequiredView(source, R.id.info_skills_empty, "field 'mInfoSkillsEmpty'");
    target.mInfoSkillsEmptyEdit = Utils.findRequiredViewAsType(source, R.id.info_skills_empty_edit, "field 'mInfoSkillsEmptyEdit'", ImageView.class);
    target.mInfoSkills = Utils.findRequiredView(source, R.id.info_skills, "field 'mInfoSkills'");
    target.mInfoSkillsBlock = Utils.findRequiredView(source, R.id.info_skills_block, "field 'mInfoSkillsBlock'");
    // The LinearLayout type gives the fragment that class's API for the chip container without a
    // cast; a different ViewGroup under this id fails the lookup.
    target.mInfoSkillsChips = Utils.findRequiredViewAsType(source, R.id.info_skills_chips, "field 'mInfoSkillsChips'", LinearLayout.class);
    // Typed as ProgressBar, so any progress-style view placed under this id must extend
    // ProgressBar.
    target.mInfoCompletenessProgress = Utils.findRequiredViewAsType(source, R.id.info_completeness_progress, "field 'mInfoCompletenessProgress'", ProgressBar.class);
    target.mInfoCompletenessProgressText = Utils.findRequiredViewAsType(source, R.id.info_completeness_progress_text, "field 'mInfoCompletenessProgressText'", TextView.class);
    target.mInfoCompletenessText = Utils.findRequiredViewAsType(source, R.id.info_completeness_text, "field 'mInfoCompletenessText'", TextView.class);
    target.mInfoCompletenessProfessional = Utils.findRequiredViewAsType(source, R.id.info_completeness_professional, "field 'mInfoCompletenessProfessional'", TextView.class);
    // The education views follow the same pattern of an edit view, an empty view with its
    // ImageView, and a content block, each required.
    target.mInfoEditEducations = Utils.findRequiredView(source, R.id.info_edit_educations, "field 'mInfoEditEducations'");
    target.mInfoEducationsEmpty = Utils.findRequiredView(source, R.id.info_educations_empty, "field 'mInfoEducationsEmpty'");
    target.mInfoEducationsEmptyEdit = Utils.findRequiredViewAsType(source, R.id.info_educations_empty_edit, "field 'mInfoEducationsEmptyEdit'", ImageView.class);
    target.mInfoEducations = Utils.findRequiredView(source, R.id.info_educations, "field 'mInfoEducations'");
    target.mInfoEducationText = Utils.findRequiredViewAsType(source, R.id.info_education_text, "field 'mInfoEducationText'", TextView.class);
    target.mInfoEducationsBlock = Utils.findRequiredView(source, R.id.info_educations_block, "field 'mInfoEducationsBlock'");
    target.mInfoEducationsDate = Utils.findRequiredViewAsType(source, R.id.info_educations_date, "field 'mInfoEducationsDate'", TextView.class);
    target.mInfoEducationsSpeciality = Utils.findRequiredViewAsType(source, R.id.info_educations_speciality, "field 'mInfoEducationsSpeciality'", TextView.class);
    target.mInfoEducationsFaculty = Utils.findRequiredViewAsType(source, R.id.info_educations_faculty, "field 'mInfoEducationsFaculty'", TextView.class);
    target.mInfoEducationsInstitution = Utils.findRequiredViewAsType(source, R.id.info_educations_institution, "field 'mInfoEducationsInstitution'", TextView.class);
    // The second education entry has its own four text views, parallel to the first group. Each
    // needs a distinct id: a lookup by id returns the first match in the tree, so a reused id
    // would bind two fields to one view.
    target.mInfoEducationsSecond = Utils.findRequiredView(source, R.id.info_educations_second, "field 'mInfoEducationsSecond'");
    target.mInfoEducationsSecondDate = Utils.findRequiredViewAsType(source, R.id.info_educations_second_date, "field 'mInfoEducationsSecondDate'", TextView.class);
    target.mInfoEducationsSecondSpeciality = Utils.findRequiredViewAsType(source, R.id.info_educations_second_speciality, "field 'mInfoEducationsSecondSpeciality'", TextView.class);
    target.mInfoEducationsSecondFaculty = Utils.findRequiredViewAsType(source, R.id.info_educations_second_faculty, "field 'mInfoEducationsSecondFaculty'", TextView.class);
    target.mInfoEducationsSecondInstitution = Utils.findRequiredViewAsType(source, R.id.info_educations_second_institution, "field 'mInfoEducationsSecondInstitution'", TextView.class);
    // The courses group is bound here, while the course list and its expand controls further down
    // are separate lookups with their own ids.
    target.mInfoCoursesEmpty = Utils.findRequiredView(source, R.id.info_courses_empty, "field 'mInfoCoursesEmpty'");
    target.mInfoCoursesEmptyEdit = Utils.findRequiredViewAsType(source, R.id.info_courses_empty_edit, "field 'mInfoCoursesEmptyEdit'", ImageView.class);
    target.mInfoCourses = Utils.findRequiredView(source, R.id.info_courses, "field 'mInfoCourses'");
    target.mInfoEditCourses = Utils.findRequiredView(source, R.id.info_edit_courses, "field 'mInfoEditCourses'");
    // Each of these contact blocks is a separate untyped lookup. Adding another means a new field
    // in the fragment, a new line here and a matching null in unbind.
    target.mInfoContactsVKBlock = Utils.findRequiredView(source, R.id.info_contacts_vk, "field 'mInfoContactsVKBlock'");
    target.mInfoContactsFbBlock = Utils.findRequiredView(source, R.id.info_contacts_fb, "field 'mInfoContactsFbBlock'");
    target.mInfoContactsLdBlock = Utils.findRequiredView(source, R.id.info_contacts_ld, "field 'mInfoContactsLdBlock'");
    target.mInfoContactsTwBlock = Utils.findRequiredView(source, R.id.info_contacts_tw, "field 'mInfoContactsTwBlock'");
    target.mInfoContactsMKBlock = Utils.findRequiredView(source, R.id.info_contacts_mk, "field 'mInfoContactsMKBlock'");
    target.mInfoSocialsEmpty = Utils.findRequiredView(source, R.id.info_socials_empty, "field 'mInfoSocialsEmpty'");
    target.mInfoContacts = Utils.findRequiredView(source, R.id.info_contacts, "field 'mInfoContacts'");
    target.mSocialsBlock = Utils.findRequiredView(source, R.id.socials_block, "field 'mSocialsBlock'");
    target.mInfoAdditionalBlock = Utils.findRequiredView(source, R.id.info_additional_block, "field 'mInfoAdditionalBlock'");
    // The type is the support-library SwipeRefreshLayout. A layout that used the AndroidX class of
    // the same simple name under this id would fail the cast.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.profile_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The five views of this group mix one untyped root with typed children; the add control must
    // be a Button, while the skip control only needs to be a TextView.
    target.mInfoAddWidget = Utils.findRequiredView(source, R.id.info_add_widget, "field 'mInfoAddWidget'");
    target.mInfoAddWidgetImg = Utils.findRequiredViewAsType(source, R.id.info_add_widget_img, "field 'mInfoAddWidgetImg'", ImageView.class);
    target.mInfoAddWidgetTxt = Utils.findRequiredViewAsType(source, R.id.info_add_widget_txt, "field 'mInfoAddWidgetTxt'", TextView.class);
    target.mInfoAddWidgetAdd = Utils.findRequiredViewAsType(source, R.id.info_add_widget_add, "field 'mInfoAddWidgetAdd'", Button.class);
    target.mInfoAddWidgetSkip = Utils.findRequiredViewAsType(source, R.id.info_add_widget_skip, "field 'mInfoAddWidgetSkip'", TextView.class);
    // Bound to the generic id message. The lookup takes the first view with that id in a
    // depth-first search of source, so another view with id message found earlier in the tree
    // would be bound here instead.
    target.mLostConnection = Utils.findRequiredView(source, R.id.message, "field 'mLostConnection'");
    // The generic id action_retry follows the same first-match rule, and the view found must also
    // pass the Button cast.
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.action_retry, "field 'mRetryButton'", Button.class);
    // These text fields are all typed TextView, so the views behind about_me_text, company,
    // position and the phone comments must each extend TextView.
    target.mAboutMeText = Utils.findRequiredViewAsType(source, R.id.about_me_text, "field 'mAboutMeText'", TextView.class);
    target.mLastCompanyBlock = Utils.findRequiredView(source, R.id.last_company_block, "field 'mLastCompanyBlock'");
    target.mLastCompanyChevron = Utils.findRequiredView(source, R.id.last_company_chevron, "field 'mLastCompanyChevron'");
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", TextView.class);
    target.mPhoneComment = Utils.findRequiredViewAsType(source, R.id.phone_comment, "field 'mPhoneComment'", TextView.class);
    target.mAdditionalPhoneComment = Utils.findRequiredViewAsType(source, R.id.additional_phone_comment, "field 'mAdditionalPhoneComment'", TextView.class);
    target.mSkypeText = Utils.findRequiredViewAsType(source, R.id.info_skype_text, "field 'mSkypeText'", TextView.class);
    // The LinearLayout type lets the fragment use that class's API on the experience list
    // directly; the field name's spelling must match the fragment's declaration exactly.
    target.mExperianceList = Utils.findRequiredViewAsType(source, R.id.experience_list, "field 'mExperianceList'", LinearLayout.class);
    target.mExperienceCard = Utils.findRequiredView(source, R.id.experience_card, "field 'mExperienceCard'");
    target.mMoreExperienceBlock = Utils.findRequiredView(source, R.id.more_experience_block, "field 'mMoreExperienceBlock'");
    target.mMoreExperienceTitle = Utils.findRequiredViewAsType(source, R.id.more_experience_title, "field 'mMoreExperienceTitle'", TextView.class);
    // The down and up arrows are two separate required views rather than one view with changing
    // state, so both ids must stay in the layout.
    target.mExperienceArrowDown = Utils.findRequiredView(source, R.id.experience_arrow_down, "field 'mExperienceArrowDown'");
    target.mExperienceArrowUp = Utils.findRequiredView(source, R.id.experience_arrow_up, "field 'mExperienceArrowUp'");
    target.mExperienceLayout = Utils.findRequiredView(source, R.id.experience_layout, "field 'mExperienceLayout'");
    target.mCoursesLayout = Utils.findRequiredView(source, R.id.courses_layout, "field 'mCoursesLayout'");
    // Typed as ScrollView; replacing it in the layout with a NestedScrollView would fail the cast,
    // because NestedScrollView does not extend ScrollView.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mInfoEditJobs = Utils.findRequiredView(source, R.id.info_edit_jobs, "field 'mInfoEditJobs'");
    target.mCoursesCard = Utils.findRequiredView(source, R.id.courses_card, "field 'mCoursesCard'");
    // Typed as LinearLayout for the same reason as the experience list above.
    target.mCoursesList = Utils.findRequiredViewAsType(source, R.id.courses_list, "field 'mCoursesList'", LinearLayout.class);
    target.mInfoJobsEmpty = Utils.findRequiredView(source, R.id.info_jobs_empty, "field 'mInfoJobsEmpty'");
    target.mMoreCoursesBlock = Utils.findRequiredView(source, R.id.more_courses_block, "field 'mMoreCoursesBlock'");
    target.mMoreCoursesTitle = Utils.findRequiredViewAsType(source, R.id.more_courses_title, "field 'mMoreCoursesTitle'", TextView.class);
    // The course arrows use ids beginning with course_, not courses_, so the ids here have to
    // match the layout exactly.
    target.mCoursesArrowDown = Utils.findRequiredView(source, R.id.course_arrow_down, "field 'mCoursesArrowDown'");
    target.mCoursesArrowUp = Utils.findRequiredView(source, R.id.course_arrow_up, "field 'mCoursesArrowUp'");
    target.mInfoEditContacts = Utils.findRequiredView(source, R.id.info_edit_contact, "field 'mInfoEditContacts'");
    target.mInfoEditSocials = Utils.findRequiredView(source, R.id.edit_socials, "field 'mInfoEditSocials'");
    // The part and full profile views are required lookups bound as plain Views.
    target.mPartOfProfile = Utils.findRequiredView(source, R.id.part_of_profile, "field 'mPartOfProfile'");
    target.mFullProfile = Utils.findRequiredView(source, R.id.full_profile, "field 'mFullProfile'");
    target.mShowResumesButton = Utils.findRequiredView(source, R.id.show_resumes, "field 'mShowResumesButton'");
    // The resume text fields are typed TextView, while the visibility icons, the blocks and the
    // buttons around them are untyped.
    target.mHeaderResumeText = Utils.findRequiredViewAsType(source, R.id.header_resume_text, "field 'mHeaderResumeText'", TextView.class);
    target.mSalaryResumeText = Utils.findRequiredViewAsType(source, R.id.salary_text, "field 'mSalaryResumeText'", TextView.class);
    target.mVisibilityResumeText = Utils.findRequiredViewAsType(source, R.id.visibility_text, "field 'mVisibilityResumeText'", TextView.class);
    target.mVisibleResumeIconView = Utils.findRequiredView(source, R.id.visible_icon, "field 'mVisibleResumeIconView'");
    target.mInvisibleResumeIconView = Utils.findRequiredView(source, R.id.invisible_icon, "field 'mInvisibleResumeIconView'");
    target.mDateResumeText = Utils.findRequiredViewAsType(source, R.id.date_resume_text, "field 'mDateResumeText'", TextView.class);
    target.mResumeBlock = Utils.findRequiredView(source, R.id.resume_block, "field 'mResumeBlock'");
    target.mResumeCard = Utils.findRequiredView(source, R.id.resume_card, "field 'mResumeCard'");
    // The no-resume layout and the create button are required like the resume block, so both kinds
    // of block must be present in the layout together.
    target.mNoResumeBlock = Utils.findRequiredView(source, R.id.no_resume_layout, "field 'mNoResumeBlock'");
    target.mCreateResumeButton = Utils.findRequiredView(source, R.id.create_resume_button, "field 'mCreateResumeButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared at once while the nulling below still has a
    // reference to write through.
    ProfileSelfFragment target = this.target;
    // A repeated call finds null here and throws. The sequence construct, unbind, unbind gives an
    // IllegalStateException on the second unbind rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding stops referring to the fragment even before
    // the nulling below starts.
    this.target = null;

    // Nulls the same fields the constructor assigned, in the same order. A field added to the
    // constructor but left out here would keep its view referenced after unbind.
    target.mMainContent = null;
    target.mProgressView = null;
    target.mProfileInfoView = null;
    target.mInfoPhoto = null;
    target.mInfoPhotoEmpty = null;
    target.mInfoName = null;
    target.mInfoEdit = null;
    target.mInfoAge = null;
    target.mInfoBirthday = null;
    target.mInfoLocation = null;
    target.mInfoCity = null;
    target.mInfoDistrict = null;
    target.mInfoDistrictText = null;
    target.mInfoNumber = null;
    target.mInfoNumberAdditional = null;
    target.mInfoEmailText = null;
    target.mInfoEditAdditional = null;
    target.mInfoEditAdditionalTitle = null;
    target.mInfoMaritalStatusText = null;
    target.mInfoHasChildText = null;
    target.mInfoSmokeText = null;
    target.mInfoDistrictCityText = null;
    target.mInfoProfessionalSkills = null;
    target.mInfoSkillsEmpty = null;
    target.mInfoSkillsEmptyEdit = null;
    target.mInfoSkills = null;
    target.mInfoSkillsBlock = null;
    target.mInfoSkillsChips = null;
    target.mInfoCompletenessProgress = null;
    target.mInfoCompletenessProgressText = null;
    target.mInfoCompletenessText = null;
    target.mInfoCompletenessProfessional = null;
    target.mInfoEditEducations = null;
    target.mInfoEducationsEmpty = null;
    target.mInfoEducationsEmptyEdit = null;
    target.mInfoEducations = null;
    target.mInfoEducationText = null;
    target.mInfoEducationsBlock = null;
    target.mInfoEducationsDate = null;
    target.mInfoEducationsSpeciality = null;
    target.mInfoEducationsFaculty = null;
    target.mInfoEducationsInstitution = null;
    target.mInfoEducationsSecond = null;
    target.mInfoEducationsSecondDate = null;
    target.mInfoEducationsSecondSpeciality = null;
    target.mInfoEducationsSecondFaculty = null;
    target.mInfoEducationsSecondInstitution = null;
    target.mInfoCoursesEmpty = null;
    target.mInfoCoursesEmptyEdit = null;
    target.mInfoCourses = null;
    target.mInfoEditCourses = null;
    target.mInfoContactsVKBlock = null;
    target.mInfoContactsFbBlock = null;
    target.mInfoContactsLdBlock = null;
    target.mInfoContactsTwBlock = null;
    target.mInfoContactsMKBlock = null;
    target.mInfoSocialsEmpty = null;
    target.mInfoContacts = null;
    target.mSocialsBlock = null;
    target.mInfoAdditionalBlock = null;
    target.mSwipeRefreshLayout = null;
    target.mInfoAddWidget = null;
    target.mInfoAddWidgetImg = null;
    target.mInfoAddWidgetTxt = null;
    target.mInfoAddWidgetAdd = null;
    target.mInfoAddWidgetSkip = null;
    target.mLostConnection = null;
    target.mRetryButton = null;
    target.mAboutMeText = null;
    target.mLastCompanyBlock = null;
    target.mLastCompanyChevron = null;
    target.mCompany = null;
    target.mPosition = null;
    target.mPhoneComment = null;
    target.mAdditionalPhoneComment = null;
    target.mSkypeText = null;
    target.mExperianceList = null;
    target.mExperienceCard = null;
    target.mMoreExperienceBlock = null;
    target.mMoreExperienceTitle = null;
    target.mExperienceArrowDown = null;
    target.mExperienceArrowUp = null;
    target.mExperienceLayout = null;
    target.mCoursesLayout = null;
    target.mScrollView = null;
    target.mInfoEditJobs = null;
    target.mCoursesCard = null;
    target.mCoursesList = null;
    target.mInfoJobsEmpty = null;
    target.mMoreCoursesBlock = null;
    target.mMoreCoursesTitle = null;
    target.mCoursesArrowDown = null;
    target.mCoursesArrowUp = null;
    target.mInfoEditContacts = null;
    target.mInfoEditSocials = null;
    target.mPartOfProfile = null;
    target.mFullProfile = null;
    target.mShowResumesButton = null;
    target.mHeaderResumeText = null;
    target.mSalaryResumeText = null;
    target.mVisibilityResumeText = null;
    target.mVisibleResumeIconView = null;
    target.mInvisibleResumeIconView = null;
    target.mDateResumeText = null;
    target.mResumeBlock = null;
    target.mResumeCard = null;
    target.mNoResumeBlock = null;
    // From here on, the fragment's bound fields read null, so code that runs after unbind and
    // dereferences them gets a NullPointerException rather than a view from the released layout.
    target.mCreateResumeButton = null;
  }
}
