/*
 * Connects a resume preview fragment's fields to the views in its layout, and later releases them.
 * The constructor takes the fragment and a root view, looks up each child view by resource id, and
 * assigns it straight into the matching fragment field. unbind() reverses this by setting every
 * one of those fields back to null. The two calls share one piece of state, the stored target. It
 * is set once by the constructor and cleared by the first unbind(), so each instance binds one
 * fragment exactly once and can be unbound only once.
 */
package ru.lorrenia.resume.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

/**
 * Implementing Unbinder lets whoever holds this object release the fragment's view references
 * through the single unbind() call, without knowing which fields were bound.
 */
public class ResumePreviewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); a null value is the marker unbind()
   * checks to reject a second call.
   */
  private ResumePreviewFragment target;

  /**
   * Must run on the main thread, as the annotation states, because it reads the view hierarchy.
   * Every lookup is required, so a layout missing any of these ids stops construction with an
   * IllegalStateException whose message includes the quoted field description passed alongside the
   * id.
   */
  @UiThread
  public ResumePreviewFragment_ViewBinding(ResumePreviewFragment target, View source) {
    this.target = target;

    // The untyped lookup returns a plain View, which fits fields declared as View and needs no
    // cast.
    target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    // The typed lookup also casts to the given class. If the view under that id is of another
    // type, it fails with an IllegalStateException naming the field instead of throwing a bare
    // ClassCastException later.
    target.mDateRefresh = Utils.findRequiredViewAsType(source, R.id.date_refresh, "field 'mDateRefresh'", TextView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mDateBirth = Utils.findRequiredViewAsType(source, R.id.date_birth, "field 'mDateBirth'", TextView.class);
    target.mCityText = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'mCityText'", TextView.class);
    target.mResumePositionText = Utils.findRequiredViewAsType(source, R.id.resume_position, "field 'mResumePositionText'", TextView.class);
    target.mResumeSalaryText = Utils.findRequiredViewAsType(source, R.id.resume_salary, "field 'mResumeSalaryText'", TextView.class);
    target.mResumeSpecialityText = Utils.findRequiredViewAsType(source, R.id.resume_speciality, "field 'mResumeSpecialityText'", TextView.class);
    target.mResumeExperienceText = Utils.findRequiredViewAsType(source, R.id.resume_experience, "field 'mResumeExperienceText'", TextView.class);
    // Several sections pair a plain View lookup with a typed lookup of a related id, such as this
    // one followed by professional_skills. Both must exist in the layout even if one of them is
    // only shown or hidden.
    target.mProfessionalSkillsBox = Utils.findRequiredView(source, R.id.professional_skills_box, "field 'mProfessionalSkillsBox'");
    target.mProfessionalSkills = Utils.findRequiredViewAsType(source, R.id.professional_skills, "field 'mProfessionalSkills'", TextView.class);
    target.mWorkExperienceBox = Utils.findRequiredView(source, R.id.work_experience_box, "field 'mWorkExperienceBox'");
    // These fields are bound as LinearLayout, so the fragment can call LinearLayout methods on
    // them without casting.
    target.mWorkExperienceList = Utils.findRequiredViewAsType(source, R.id.work_experience_list, "field 'mWorkExperienceList'", LinearLayout.class);
    target.mEducation = Utils.findRequiredViewAsType(source, R.id.education, "field 'mEducation'", TextView.class);
    target.mEducationList = Utils.findRequiredViewAsType(source, R.id.education_list, "field 'mEducationList'", LinearLayout.class);
    target.mCoursesBox = Utils.findRequiredView(source, R.id.courses_box, "field 'mCoursesBox'");
    target.mCoursesList = Utils.findRequiredViewAsType(source, R.id.courses_list, "field 'mCoursesList'", LinearLayout.class);
    target.mAdditionalInfoAbout = Utils.findRequiredViewAsType(source, R.id.resume_additional_info_about, "field 'mAdditionalInfoAbout'", TextView.class);
    target.mAdditionalInfoMarriage = Utils.findRequiredViewAsType(source, R.id.resume_additional_info_marriage, "field 'mAdditionalInfoMarriage'", TextView.class);
    target.mAdditionalInfoSmoke = Utils.findRequiredViewAsType(source, R.id.resume_additional_info_smoke, "field 'mAdditionalInfoSmoke'", TextView.class);
    target.mAdditionalInfoCitizenship = Utils.findRequiredViewAsType(source, R.id.resume_additional_info_citizenship, "field 'mAdditionalInfoCitizenship'", TextView.class);
    target.mWishesWorkCities = Utils.findRequiredViewAsType(source, R.id.resume_wishes_work_cities, "field 'mWishesWorkCities'", TextView.class);
    target.mWishesWorkInfo = Utils.findRequiredViewAsType(source, R.id.resume_wishes_work_info, "field 'mWishesWorkInfo'", TextView.class);
    target.mContactsName = Utils.findRequiredViewAsType(source, R.id.resume_contacts_name, "field 'mContactsName'", TextView.class);
    // Each contact entry binds a plain View for the row plus TextViews for its contents. Both
    // phone entries also include a comment text, so the layout must provide all three ids per
    // phone.
    target.mContactsPhone = Utils.findRequiredView(source, R.id.info_contacts_phone, "field 'mContactsPhone'");
    target.mContactsPhoneNumber = Utils.findRequiredViewAsType(source, R.id.info_contacts_phone_number, "field 'mContactsPhoneNumber'", TextView.class);
    target.mContactsPhoneNumberComment = Utils.findRequiredViewAsType(source, R.id.info_contacts_phone_number_comment, "field 'mContactsPhoneNumberComment'", TextView.class);
    target.mContactsAdditionalPhone = Utils.findRequiredView(source, R.id.info_contacts_additional_phone, "field 'mContactsAdditionalPhone'");
    target.mContactsAdditionalPhoneNumber = Utils.findRequiredViewAsType(source, R.id.info_contacts_additional_phone_number, "field 'mContactsAdditionalPhoneNumber'", TextView.class);
    target.mContactsAdditionalPhoneNumberComment = Utils.findRequiredViewAsType(source, R.id.info_contacts_additional_phone_number_comment, "field 'mContactsAdditionalPhoneNumberComment'", TextView.class);
    target.mContactsEmail = Utils.findRequiredView(source, R.id.info_contacts_email, "field 'mContactsEmail'");
    target.mContactsEmailText = Utils.findRequiredViewAsType(source, R.id.info_contacts_email_text, "field 'mContactsEmailText'", TextView.class);
    // The social contact entries follow the same row-plus-text pattern. Every one of them is
    // required, even when the fragment may have no value to show for it.
    target.mResumeContactsVk = Utils.findRequiredView(source, R.id.resume_contacts_vk, "field 'mResumeContactsVk'");
    target.mResumeContactsVkText = Utils.findRequiredViewAsType(source, R.id.resume_contacts_vk_text, "field 'mResumeContactsVkText'", TextView.class);
    target.mResumeContactsFb = Utils.findRequiredView(source, R.id.resume_contacts_fb, "field 'mResumeContactsFb'");
    target.mResumeContactsFbText = Utils.findRequiredViewAsType(source, R.id.resume_contacts_fb_text, "field 'mResumeContactsFbText'", TextView.class);
    target.mResumeContactsLd = Utils.findRequiredView(source, R.id.resume_contacts_ld, "field 'mResumeContactsLd'");
    target.mResumeContactsLdText = Utils.findRequiredViewAsType(source, R.id.resume_contacts_ld_text, "field 'mResumeContactsLdText'", TextView.class);
    target.mResumeContactsTw = Utils.findRequiredView(source, R.id.resume_contacts_tw, "field 'mResumeContactsTw'");
    target.mResumeContactsTwText = Utils.findRequiredViewAsType(source, R.id.resume_contacts_tw_text, "field 'mResumeContactsTwText'", TextView.class);
    target.mResumeContactsMk = Utils.findRequiredView(source, R.id.resume_contacts_mk, "field 'mResumeContactsMk'");
    target.mResumeContactsMkText = Utils.findRequiredViewAsType(source, R.id.resume_contacts_mk_text, "field 'mResumeContactsMkText'", TextView.class);
    target.mResumeProfileSocials = Utils.findRequiredView(source, R.id.resume_profile_socials, "field 'mResumeProfileSocials'");
    target.mResumeProfileSocialsBlock = Utils.findRequiredView(source, R.id.resume_profile_socials_block, "field 'mResumeProfileSocialsBlock'");
    target.mResumeProfileSkype = Utils.findRequiredView(source, R.id.info_contacts_skype, "field 'mResumeProfileSkype'");
    target.mResumeProfileSkypeText = Utils.findRequiredViewAsType(source, R.id.info_contacts_skype_text, "field 'mResumeProfileSkypeText'", TextView.class);
    // Each lookup is independent of the others, so their order only decides which missing id is
    // reported first when the layout is incomplete.
    target.mResumePreviewContent = Utils.findRequiredView(source, R.id.resume_preview_content, "field 'mResumePreviewContent'");
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local so the stored reference can be cleared before the fields
    // are nulled through the copy.
    ResumePreviewFragment target = this.target;
    // A second unbind() finds the target already null and throws, so calling it twice is treated
    // as a programming error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means any later call fails at the check above, even though
    // the fields are reset afterwards.
    this.target = null;

    // Nulling every field drops the fragment's references to the views found in the constructor,
    // so the fragment no longer holds them after unbinding. Any fragment code that reads these
    // fields after unbind() gets null and must check for it.
    target.mCancelButton = null;
    target.mDateRefresh = null;
    target.mPhoto = null;
    target.mUserName = null;
    target.mDateBirth = null;
    target.mCityText = null;
    target.mResumePositionText = null;
    target.mResumeSalaryText = null;
    target.mResumeSpecialityText = null;
    target.mResumeExperienceText = null;
    target.mProfessionalSkillsBox = null;
    target.mProfessionalSkills = null;
    target.mWorkExperienceBox = null;
    target.mWorkExperienceList = null;
    target.mEducation = null;
    target.mEducationList = null;
    target.mCoursesBox = null;
    target.mCoursesList = null;
    target.mAdditionalInfoAbout = null;
    target.mAdditionalInfoMarriage = null;
    target.mAdditionalInfoSmoke = null;
    target.mAdditionalInfoCitizenship = null;
    target.mWishesWorkCities = null;
    target.mWishesWorkInfo = null;
    target.mContactsName = null;
    target.mContactsPhone = null;
    target.mContactsPhoneNumber = null;
    target.mContactsPhoneNumberComment = null;
    target.mContactsAdditionalPhone = null;
    target.mContactsAdditionalPhoneNumber = null;
    target.mContactsAdditionalPhoneNumberComment = null;
    target.mContactsEmail = null;
    target.mContactsEmailText = null;
    target.mResumeContactsVk = null;
    target.mResumeContactsVkText = null;
    target.mResumeContactsFb = null;
    target.mResumeContactsFbText = null;
    target.mResumeContactsLd = null;
    target.mResumeContactsLdText = null;
    target.mResumeContactsTw = null;
    target.mResumeContactsTwText = null;
    target.mResumeContactsMk = null;
    target.mResumeContactsMkText = null;
    target.mResumeProfileSocials = null;
    target.mResumeProfileSocialsBlock = null;
    target.mResumeProfileSkype = null;
    target.mResumeProfileSkypeText = null;
    target.mResumePreviewContent = null;
    target.mProgress = null;
  }
}
