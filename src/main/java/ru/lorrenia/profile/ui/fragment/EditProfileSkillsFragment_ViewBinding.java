/*
 * Connects the skills edit fragment to its layout. The constructor looks up each view by id in the
 * given root and assigns it to the matching fragment field, and unbind nulls those fields. Binding
 * must come before any use of the fields, and unbind can run only once.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class EditProfileSkillsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private EditProfileSkillsFragment target;

  /**
   * Each lookup throws with the field name if its id is absent from source, and the typed ones
   * also reject a view of the wrong class. Fields taken as plain View accept any view type.
   */
  @UiThread
  public EditProfileSkillsFragment_ViewBinding(EditProfileSkillsFragment target, View source) {
    this.target = target;

    target.mSaveButton =
        Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
    target.mCancelButton =
        Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mProgress =
        Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mContentBlock =
        Utils.findRequiredView(source, R.id.content, "field 'mContentBlock'");
    target.mOpenDescriptionButton =
        Utils.findRequiredView(source, R.id.open_description_button, "field 'mOpenDescriptionButton'");
    target.mHideDescriptionButton =
        Utils.findRequiredView(source, R.id.hide_description_button, "field 'mHideDescriptionButton'");
    target.mEditSkillsView =
        Utils.findRequiredViewAsType(source, R.id.edit_skill, "field 'mEditSkillsView'", EditText.class);
    target.mSkillsChips =
        Utils.findRequiredViewAsType(source, R.id.skills_chips, "field 'mSkillsChips'", LinearLayout.class);
    target.mDescriptionView =
        Utils.findRequiredView(source, R.id.description_block, "field 'mDescriptionView'");
    target.mAddSkillButton =
        Utils.findRequiredViewAsType(source, R.id.add_skill_button, "field 'mAddSkillButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileSkillsFragment target = this.target;
    // Clearing the target before the fields makes a second unbind throw instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch these fields until it is bound again.
    target.mSaveButton = null;
    target.mCancelButton = null;
    target.mProgress = null;
    target.mContentBlock = null;
    target.mOpenDescriptionButton = null;
    target.mHideDescriptionButton = null;
    target.mEditSkillsView = null;
    target.mSkillsChips = null;
    target.mDescriptionView = null;
    target.mAddSkillButton = null;
  }
}
