/*
 * Connects the education-level fragment's view fields to views in its layout and releases them
 * again. The constructor looks up each view by id inside the given source view and assigns it to
 * the fragment. unbind clears the same fields so the fragment stops referencing the layout once
 * its views go away. unbind can be called only once per binding.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class EditProfileLevelEducationFragment_ViewBinding implements Unbinder {
  private EditProfileLevelEducationFragment target;

  @UiThread
  public EditProfileLevelEducationFragment_ViewBinding(EditProfileLevelEducationFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is absent, so
    // every id listed here must exist in the inflated layout.
    target.mSaveButton = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
    target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mProfileLevelEducationInfo = Utils.findRequiredView(source, R.id.profile_level_education_info, "field 'mProfileLevelEducationInfo'");
    // This variant also casts the found view to the given class, and it fails when the layout uses
    // a different widget type for that id.
    target.mProfileGroupLevelEducation = Utils.findRequiredViewAsType(source, R.id.profile_group_level_education, "field 'mProfileGroupLevelEducation'", RadioGroup.class);
    target.mProfileIncompleteSecondary = Utils.findRequiredViewAsType(source, R.id.profile_incomplete_secondary, "field 'mProfileIncompleteSecondary'", RadioButton.class);
    target.mProfileSecondary = Utils.findRequiredViewAsType(source, R.id.profile_secondary, "field 'mProfileSecondary'", RadioButton.class);
    target.mProfileSpecial = Utils.findRequiredViewAsType(source, R.id.profile_special, "field 'mProfileSpecial'", RadioButton.class);
    target.mProfileIncompleteHigher = Utils.findRequiredViewAsType(source, R.id.profile_incomplete_higher, "field 'mProfileIncompleteHigher'", RadioButton.class);
    target.mProfileHigher = Utils.findRequiredViewAsType(source, R.id.profile_higher, "field 'mProfileHigher'", RadioButton.class);
    target.mProfileTwoOrMoreHigher = Utils.findRequiredViewAsType(source, R.id.profile_two_or_more_higher, "field 'mProfileTwoOrMoreHigher'", RadioButton.class);
    target.mProfileStudentFullTime = Utils.findRequiredViewAsType(source, R.id.profile_student_full_time, "field 'mProfileStudentFullTime'", RadioButton.class);
    target.mProfileCorrespondenceStudent = Utils.findRequiredViewAsType(source, R.id.profile_correspondence_student, "field 'mProfileCorrespondenceStudent'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileLevelEducationFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of resetting the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null here; a field added there must be
    // cleared here too.
    target.mSaveButton = null;
    target.mCancelButton = null;
    target.mProgressView = null;
    target.mProfileLevelEducationInfo = null;
    target.mProfileGroupLevelEducation = null;
    target.mProfileIncompleteSecondary = null;
    target.mProfileSecondary = null;
    target.mProfileSpecial = null;
    target.mProfileIncompleteHigher = null;
    target.mProfileHigher = null;
    target.mProfileTwoOrMoreHigher = null;
    target.mProfileStudentFullTime = null;
    target.mProfileCorrespondenceStudent = null;
  }
}
