/*
 * Connects the personal-info edit fragment to its layout. The constructor looks up each view by
 * resource id in the given root and stores it in the matching fragment field, and unbind clears
 * those fields again. Construction must happen once the layout exists and before the fragment
 * touches any of these fields. Unbind may run only once per binding, and afterwards the fragment
 * holds no view references.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;
import ru.lorrenia.ui.widget.ButtonGroup;
import ru.lorrenia.ui.widget.RoundedImageView;

public class EditProfilePersonalFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null once unbind has run, which is how a second unbind
   * call is detected.
   */
  private EditProfilePersonalFragment target;

  /**
   * Runs on the UI thread. Each lookup fails with an exception naming the field if the id is
   * missing from source, and the typed lookups also fail if the view found is not of the requested
   * class, so a layout change that drops or retypes one of these views breaks binding at once
   * rather than later.
   */
  @UiThread
  public EditProfilePersonalFragment_ViewBinding(EditProfilePersonalFragment target, View source) {
    this.target = target;

    target.mFirstNameWrapper =
        Utils.findRequiredViewAsType(source, R.id.input_layout_first_name, "field 'mFirstNameWrapper'", TextInputLayout.class);
    target.mFirstNameView =
        Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstNameView'", EditText.class);
    target.mLastNameWrapper =
        Utils.findRequiredViewAsType(source, R.id.input_layout_last_name, "field 'mLastNameWrapper'", TextInputLayout.class);
    target.mLastNameView =
        Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastNameView'", EditText.class);
    target.mPatrNameView =
        Utils.findRequiredViewAsType(source, R.id.patr_name, "field 'mPatrNameView'", EditText.class);
    target.mBirthdayView =
        Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthdayView'", EditText.class);
    target.mCityWrapper =
        Utils.findRequiredViewAsType(source, R.id.input_layout_city, "field 'mCityWrapper'", TextInputLayout.class);
    target.mCityView =
        Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'mCityView'", EditText.class);
    target.mDistrictView =
        Utils.findRequiredViewAsType(source, R.id.edit_district, "field 'mDistrictView'", EditText.class);
    // Stored as a plain View, so any view type with this id is accepted, unlike the typed lookups
    // around it.
    target.mDistrictsViewWrapper =
        Utils.findRequiredView(source, R.id.input_layout_district, "field 'mDistrictsViewWrapper'");
    target.mPhotoImageView =
        Utils.findRequiredViewAsType(source, R.id.photo_profile, "field 'mPhotoImageView'", RoundedImageView.class);
    target.mSaveButton =
        Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
    target.mCancelButton =
        Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mProgress =
        Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.personalInfoBlock =
        Utils.findRequiredView(source, R.id.personal_info_block, "field 'personalInfoBlock'");
    target.mEducationLevelText =
        Utils.findRequiredViewAsType(source, R.id.education_level_text, "field 'mEducationLevelText'", TextView.class);
    target.mGenderButtonGroup =
        Utils.findRequiredViewAsType(source, R.id.gender_button_group, "field 'mGenderButtonGroup'", ButtonGroup.class);
    target.mEditTextAbout =
        Utils.findRequiredViewAsType(source, R.id.about_me, "field 'mEditTextAbout'", EditText.class);
    target.mPhotoProgress =
        Utils.findRequiredView(source, R.id.photo_progress, "field 'mPhotoProgress'");
    target.mAboutMeCount =
        Utils.findRequiredViewAsType(source, R.id.about_me_count, "field 'mAboutMeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and clears the field before nulling views, so a repeated call
    // sees null and throws instead of running twice.
    EditProfilePersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old views be collected once the fragment's view is gone;
    // the fragment must not read them afterwards.
    target.mFirstNameWrapper = null;
    target.mFirstNameView = null;
    target.mLastNameWrapper = null;
    target.mLastNameView = null;
    target.mPatrNameView = null;
    target.mBirthdayView = null;
    target.mCityWrapper = null;
    target.mCityView = null;
    target.mDistrictView = null;
    target.mDistrictsViewWrapper = null;
    target.mPhotoImageView = null;
    target.mSaveButton = null;
    target.mCancelButton = null;
    target.mProgress = null;
    target.personalInfoBlock = null;
    target.mEducationLevelText = null;
    target.mGenderButtonGroup = null;
    target.mEditTextAbout = null;
    target.mPhotoProgress = null;
    target.mAboutMeCount = null;
  }
}
