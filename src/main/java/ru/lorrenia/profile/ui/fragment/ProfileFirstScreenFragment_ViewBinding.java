/*
 * Connects a ProfileFirstScreenFragment's view fields to the widgets in an inflated layout, and
 * later clears them. The constructor looks up each widget by resource id in source and stores it
 * in the matching fragment field. unbind drops the fragment reference and sets every field it
 * filled back to null. Bind first, then call unbind at most once, since a second call throws.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;
import ru.lorrenia.ui.widget.ButtonGroup;

public class ProfileFirstScreenFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private ProfileFirstScreenFragment target;

  @UiThread
  public ProfileFirstScreenFragment_ViewBinding(ProfileFirstScreenFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id, and the quoted field name goes into
    // that error message. Plain lookups like this one keep the result as a View with no cast.
    target.mSaveButton = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
    target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    // The AsType lookups also cast the found view to the given class, and fail if the widget in
    // the layout is of another type.
    target.mFirstNameView = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstNameView'", EditText.class);
    target.mLastNameView = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastNameView'", EditText.class);
    target.mBirthdayWrapper = Utils.findRequiredViewAsType(source, R.id.input_layout_birthday, "field 'mBirthdayWrapper'", TextInputLayout.class);
    target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthdayView'", EditText.class);
    target.mCityWrapper = Utils.findRequiredViewAsType(source, R.id.input_layout_city, "field 'mCityWrapper'", TextInputLayout.class);
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'mCityView'", EditText.class);
    target.mMainPhoneWrapper = Utils.findRequiredViewAsType(source, R.id.input_layout_main_phone, "field 'mMainPhoneWrapper'", TextInputLayout.class);
    target.mMainPhoneView = Utils.findRequiredViewAsType(source, R.id.edit_main_phone, "field 'mMainPhoneView'", EditText.class);
    target.mEducationLevelWrapper = Utils.findRequiredViewAsType(source, R.id.input_education_level, "field 'mEducationLevelWrapper'", TextInputLayout.class);
    target.mEducationLevelView = Utils.findRequiredViewAsType(source, R.id.education_level, "field 'mEducationLevelView'", TextView.class);
    target.mCoordinator = Utils.findRequiredView(source, R.id.coordinator, "field 'mCoordinator'");
    target.mGenderButtonGroup = Utils.findRequiredViewAsType(source, R.id.gender_button_group, "field 'mGenderButtonGroup'", ButtonGroup.class);
    target.mFirstNameWrapper = Utils.findRequiredViewAsType(source, R.id.input_layout_first_name, "field 'mFirstNameWrapper'", TextInputLayout.class);
    target.mLastNameWrapper = Utils.findRequiredViewAsType(source, R.id.input_layout_last_name, "field 'mLastNameWrapper'", TextInputLayout.class);
    // The field name and the id differ here: mLostConnection takes whatever view carries the id
    // message in this layout.
    target.mLostConnection = Utils.findRequiredView(source, R.id.message, "field 'mLostConnection'");
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.action_retry, "field 'mRetryButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFirstScreenFragment target = this.target;
    // The reference is copied to a local and then nulled, so a second call stops here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, the views can be released while the fragment lives on, and any
    // later read of a field gives null.
    target.mSaveButton = null;
    target.mCancelButton = null;
    target.mProgress = null;
    target.mFirstNameView = null;
    target.mLastNameView = null;
    target.mBirthdayWrapper = null;
    target.mBirthdayView = null;
    target.mCityWrapper = null;
    target.mCityView = null;
    target.mMainPhoneWrapper = null;
    target.mMainPhoneView = null;
    target.mEducationLevelWrapper = null;
    target.mEducationLevelView = null;
    target.mCoordinator = null;
    target.mGenderButtonGroup = null;
    target.mFirstNameWrapper = null;
    target.mLastNameWrapper = null;
    target.mLostConnection = null;
    target.mContainer = null;
    target.mRetryButton = null;
  }
}
