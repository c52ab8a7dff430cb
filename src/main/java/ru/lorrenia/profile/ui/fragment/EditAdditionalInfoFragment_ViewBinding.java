/*
 * Generated ButterKnife binding that finds the fragment's nine views by id and assigns them to its
 * package-private fields. unbind later sets all of them to null. The constructor runs on the UI
 * thread, and unbind may run only once per binding.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;
import ru.lorrenia.ui.widget.ButtonGroup;

public class EditAdditionalInfoFragment_ViewBinding implements Unbinder {
  private EditAdditionalInfoFragment target;

  @UiThread
  public EditAdditionalInfoFragment_ViewBinding(EditAdditionalInfoFragment target, View source) {
    this.target = target;

    // findRequiredView fails with a message naming the field when the id is missing from the
    // layout. A layout that drops an id therefore fails at bind time, not later as a null view.
    target.mSaveButton = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
    target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    // The AsType variants also cast to the given class, and fail when the view has a different
    // type.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mContentBlock = Utils.findRequiredView(source, R.id.content, "field 'mContentBlock'");
    target.mEditCitizenshipView = Utils.findRequiredViewAsType(source, R.id.edit_citizenship, "field 'mEditCitizenshipView'", EditText.class);
    target.mHasChildCheckBox = Utils.findRequiredViewAsType(source, R.id.check_has_child, "field 'mHasChildCheckBox'", CheckBox.class);
    target.mSmokeCheckBox = Utils.findRequiredViewAsType(source, R.id.check_smoke, "field 'mSmokeCheckBox'", CheckBox.class);
    target.mCoordinator = Utils.findRequiredView(source, R.id.coordinator, "field 'mCoordinator'");
    target.mMarriedButtonGroup = Utils.findRequiredViewAsType(source, R.id.married_button_group, "field 'mMarriedButtonGroup'", ButtonGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAdditionalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above.
    this.target = null;

    // Setting the fields to null drops the fragment's references to the old view hierarchy.
    target.mSaveButton = null;
    target.mCancelButton = null;
    target.mProgress = null;
    target.mContentBlock = null;
    target.mEditCitizenshipView = null;
    target.mHasChildCheckBox = null;
    target.mSmokeCheckBox = null;
    target.mCoordinator = null;
    target.mMarriedButtonGroup = null;
  }
}
