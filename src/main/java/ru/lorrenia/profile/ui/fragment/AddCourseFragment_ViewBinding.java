/*
 * Connects the views of an inflated layout to AddCourseFragment's view fields and later clears
 * them. The constructor looks up each id in the source view and assigns the result to the matching
 * field, checking the type where one is given. unbind sets all ten fields and the stored target to
 * null, and it works only once per binding.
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

public class AddCourseFragment_ViewBinding implements Unbinder {
  private AddCourseFragment target;

  @UiThread
  public AddCourseFragment_ViewBinding(AddCourseFragment target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so every id here must exist in the inflated view.
    target.mSaveButton = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
    target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mEditCityView = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'mEditCityView'", EditText.class);
    target.mEditCompanyView = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'mEditCompanyView'", EditText.class);
    target.mEditTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mEditTitleView'", EditText.class);
    target.mInputLayoutTitle = Utils.findRequiredViewAsType(source, R.id.input_layout_title, "field 'mInputLayoutTitle'", TextInputLayout.class);
    target.mDateTo = Utils.findRequiredViewAsType(source, R.id.date_to, "field 'mDateTo'", TextView.class);
    target.mCourseContent = Utils.findRequiredView(source, R.id.course_content, "field 'mCourseContent'");
    target.mEditProfileCourseTitle = Utils.findRequiredViewAsType(source, R.id.edit_profile_course_title, "field 'mEditProfileCourseTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCourseFragment target = this.target;
    // A second unbind finds the target already null and throws, so the fields are never cleared
    // twice through the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveButton = null;
    target.mCancelButton = null;
    target.mProgress = null;
    target.mEditCityView = null;
    target.mEditCompanyView = null;
    target.mEditTitleView = null;
    target.mInputLayoutTitle = null;
    target.mDateTo = null;
    target.mCourseContent = null;
    target.mEditProfileCourseTitle = null;
  }
}
