/*
 * Attaches the views of a contact screen layout to fields of a ContactFragment and later detaches
 * them. The constructor finds each view by resource id inside the given root view and stores it in
 * the matching field of the fragment. unbind then sets all of those same fields to null and drops
 * the stored fragment reference. The constructor must run on the UI thread before the fragment
 * reads any of these fields, and each binding object can be unbound only once.
 */
package ru.lorrenia.contacts.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

/**
 * Because this class implements the ButterKnife Unbinder interface, a caller holding it can later
 * release the fragment's view fields without knowing which fields exist.
 */
public class ContactFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and kept until unbind runs. unbind treats a null value here as proof
   * that the bindings are already cleared, so no other code should reset it.
   */
  private ContactFragment target;

  /**
   * The source must be the root view that contains every id listed below. Each lookup is required,
   * so if the layout lacks any id, ButterKnife throws an IllegalStateException naming the field
   * from its description string. Fields assigned before the failing lookup stay set, leaving the
   * fragment partly bound.
   */
  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    // The fragment is stored before any lookup, so even a partly finished binding still records
    // which fragment it belongs to.
    this.target = target;

    // The typed lookup also casts the view to the given class and fails if the view is of another
    // type. The quoted string is used only in the error message.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.profile_info_photo, "field 'mPhoto'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    // A lookup without a class returns a plain View, so the fragment field it fills must be
    // declared as View or a supertype.
    target.mNoHiddenUserBlock = Utils.findRequiredView(source, R.id.no_hidden_user_block, "field 'mNoHiddenUserBlock'");
    target.mLastCompanyBlock = Utils.findRequiredView(source, R.id.last_company_block, "field 'mLastCompanyBlock'");
    target.mLastCompanyChevron = Utils.findRequiredView(source, R.id.last_company_chevron, "field 'mLastCompanyChevron'");
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", TextView.class);
    target.mBirthdayBlock = Utils.findRequiredView(source, R.id.birthday_block, "field 'mBirthdayBlock'");
    target.mBirthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'mBirthdayText'", TextView.class);
    target.mEducationBlock = Utils.findRequiredView(source, R.id.education_block, "field 'mEducationBlock'");
    target.mEducationText = Utils.findRequiredViewAsType(source, R.id.education_text, "field 'mEducationText'", TextView.class);
    target.mLocationBlock = Utils.findRequiredView(source, R.id.location_block, "field 'mLocationBlock'");
    target.mCityText = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'mCityText'", TextView.class);
    target.mDistrictText = Utils.findRequiredViewAsType(source, R.id.district_text, "field 'mDistrictText'", TextView.class);
    target.mSkillsCard = Utils.findRequiredView(source, R.id.skills_card, "field 'mSkillsCard'");
    target.mSkillsChips = Utils.findRequiredViewAsType(source, R.id.skills_chips, "field 'mSkillsChips'", LinearLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.contact_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarDesc = Utils.findRequiredViewAsType(source, R.id.contact_toolbar_desc, "field 'mToolbarDesc'", TextView.class);
    target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mExperienceCard = Utils.findRequiredView(source, R.id.experience_card, "field 'mExperienceCard'");
    target.mExperienceList = Utils.findRequiredViewAsType(source, R.id.experience_list, "field 'mExperienceList'", LinearLayout.class);
    target.mEducationCard = Utils.findRequiredView(source, R.id.education_card, "field 'mEducationCard'");
    target.mEducationList = Utils.findRequiredViewAsType(source, R.id.education_list, "field 'mEducationList'", LinearLayout.class);
    target.mCoursesCard = Utils.findRequiredView(source, R.id.courses_card, "field 'mCoursesCard'");
    target.mCoursesList = Utils.findRequiredViewAsType(source, R.id.courses_list, "field 'mCoursesList'", LinearLayout.class);
    target.mMessageButtonTop = Utils.findRequiredView(source, R.id.message_button_top, "field 'mMessageButtonTop'");
    // This lookup is typed as FloatingActionButton, so the layout must use that design-library
    // widget for this id. The top message button, by contrast, may be any View.
    target.mMessageButtonBottom = Utils.findRequiredViewAsType(source, R.id.message_button_bottom, "field 'mMessageButtonBottom'", FloatingActionButton.class);
    target.mAboutMeText = Utils.findRequiredViewAsType(source, R.id.about_me_text, "field 'mAboutMeText'", TextView.class);
    target.mMoreButton = Utils.findRequiredView(source, R.id.more_button, "field 'mMoreButton'");
    // The scroll container is cast to ScrollView, so swapping it for another scrolling container
    // also means changing this class argument.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mUnbanBlock = Utils.findRequiredView(source, R.id.unban_block, "field 'mUnbanBlock'");
    target.mBanForMeMessage = Utils.findRequiredView(source, R.id.ban_for_me_message, "field 'mBanForMeMessage'");
    target.mUnbanArrowUp = Utils.findRequiredView(source, R.id.unban_arrow_up, "field 'mUnbanArrowUp'");
    target.mUnbanArrowDown = Utils.findRequiredView(source, R.id.unban_arrow_down, "field 'mUnbanArrowDown'");
    target.mUnbanButton = Utils.findRequiredView(source, R.id.unban_button, "field 'mUnbanButton'");
    target.mQuestionBlock = Utils.findRequiredView(source, R.id.question_block, "field 'mQuestionBlock'");
    target.mQuestionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'mQuestionTitle'", TextView.class);
    // Some ids, such as this one, shadow and progress, do not match their field names. Renaming a
    // resource id means updating the R.id reference here as well.
    target.mAnswerArrow = Utils.findRequiredView(source, R.id.arrow, "field 'mAnswerArrow'");
    target.mAnswerArrowUp = Utils.findRequiredView(source, R.id.answer_arrow_up, "field 'mAnswerArrowUp'");
    target.mAnswerArrowDown = Utils.findRequiredView(source, R.id.answer_arrow_down, "field 'mAnswerArrowDown'");
    target.mApproveButton = Utils.findRequiredView(source, R.id.approve_button, "field 'mApproveButton'");
    target.mRejectButton = Utils.findRequiredView(source, R.id.reject_button, "field 'mRejectButton'");
    // The shadow view is stored under a progress name. The fragment reaches it only through this
    // field, not through the id.
    target.mShadowProgress = Utils.findRequiredView(source, R.id.shadow, "field 'mShadowProgress'");
    target.mMoreExperienceBlock = Utils.findRequiredView(source, R.id.more_experience_block, "field 'mMoreExperienceBlock'");
    target.mMoreExperienceTitle = Utils.findRequiredViewAsType(source, R.id.more_experience_title, "field 'mMoreExperienceTitle'", TextView.class);
    target.mExperienceArrowDown = Utils.findRequiredView(source, R.id.experience_arrow_down, "field 'mExperienceArrowDown'");
    target.mExperienceArrowUp = Utils.findRequiredView(source, R.id.experience_arrow_up, "field 'mExperienceArrowUp'");
    target.mExperienceLayout = Utils.findRequiredView(source, R.id.experience_layout, "field 'mExperienceLayout'");
    target.mAskedContactMessage = Utils.findRequiredView(source, R.id.asked_contact, "field 'mAskedContactMessage'");
    target.mRemoveButton = Utils.findRequiredView(source, R.id.remove_button, "field 'mRemoveButton'");
    target.mUserHiddenBlock = Utils.findRequiredView(source, R.id.user_hidden_block, "field 'mUserHiddenBlock'");
    target.mUserHiddenBlockText = Utils.findRequiredViewAsType(source, R.id.user_hidden_block_text, "field 'mUserHiddenBlockText'", TextView.class);
    target.mLoadingProgress = Utils.findRequiredView(source, R.id.progress, "field 'mLoadingProgress'");
    target.mEmptyContact = Utils.findRequiredView(source, R.id.empty_contact, "field 'mEmptyContact'");
    target.mRetryButton = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A second call throws this IllegalStateException instead of silently doing nothing. For
    // example, calling unbind twice fails on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, while the local copy keeps the fragment
    // reachable for the nulling below. Any later call then hits the guard above.
    this.target = null;

    // Every field assigned in the constructor is set to null here, so the fragment no longer holds
    // the view hierarchy. A field added to the constructor must be added to this list too, or its
    // view will outlive the binding.
    target.mPhoto = null;
    target.mName = null;
    target.mNoHiddenUserBlock = null;
    target.mLastCompanyBlock = null;
    target.mLastCompanyChevron = null;
    target.mCompany = null;
    target.mPosition = null;
    target.mBirthdayBlock = null;
    target.mBirthdayText = null;
    target.mEducationBlock = null;
    target.mEducationText = null;
    target.mLocationBlock = null;
    target.mCityText = null;
    target.mDistrictText = null;
    target.mSkillsCard = null;
    target.mSkillsChips = null;
    target.mToolbarTitle = null;
    target.mToolbarDesc = null;
    target.mCancelButton = null;
    target.mExperienceCard = null;
    target.mExperienceList = null;
    target.mEducationCard = null;
    target.mEducationList = null;
    target.mCoursesCard = null;
    target.mCoursesList = null;
    target.mMessageButtonTop = null;
    target.mMessageButtonBottom = null;
    target.mAboutMeText = null;
    target.mMoreButton = null;
    target.mScrollView = null;
    target.mUnbanBlock = null;
    target.mBanForMeMessage = null;
    target.mUnbanArrowUp = null;
    target.mUnbanArrowDown = null;
    target.mUnbanButton = null;
    target.mQuestionBlock = null;
    target.mQuestionTitle = null;
    target.mAnswerArrow = null;
    target.mAnswerArrowUp = null;
    target.mAnswerArrowDown = null;
    target.mApproveButton = null;
    target.mRejectButton = null;
    target.mShadowProgress = null;
    target.mMoreExperienceBlock = null;
    target.mMoreExperienceTitle = null;
    target.mExperienceArrowDown = null;
    target.mExperienceArrowUp = null;
    target.mExperienceLayout = null;
    target.mAskedContactMessage = null;
    target.mRemoveButton = null;
    target.mUserHiddenBlock = null;
    target.mUserHiddenBlockText = null;
    target.mLoadingProgress = null;
    target.mEmptyContact = null;
    // After this point, any fragment code that reads these fields gets null rather than a view
    // from the old hierarchy.
    target.mRetryButton = null;
  }
}
