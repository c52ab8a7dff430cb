/*
 * Looks up the education form's buttons, content container, input layouts, edit fields, date
 * fields and title in an inflated layout and stores them in the fragment's fields. unbind later
 * clears those fields again. The constructor and unbind form a pair: one binding instance serves
 * one target, from construction until a single unbind call.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class AddEducationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live. Set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private AddEducationFragment target;

  @UiThread
  public AddEducationFragment_ViewBinding(AddEducationFragment target, View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // the layout, so a layout missing any of these views fails here at bind time.
    target.mSaveButton = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
    target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mEducationContent = Utils.findRequiredView(source, R.id.education_content, "field 'mEducationContent'");
    // The AsType variant also casts to the given class and fails if the view under this id has a
    // different type.
    target.mInputLayoutCity = Utils.findRequiredViewAsType(source, R.id.input_layout_city, "field 'mInputLayoutCity'", TextInputLayout.class);
    target.mEditCityView = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'mEditCityView'", EditText.class);
    target.mInputLayoutInstitution = Utils.findRequiredViewAsType(source, R.id.input_layout_institution, "field 'mInputLayoutInstitution'", TextInputLayout.class);
    target.mEditInstitutionView = Utils.findRequiredViewAsType(source, R.id.edit_institution, "field 'mEditInstitutionView'", EditText.class);
    target.mInputLayoutFaculties = Utils.findRequiredViewAsType(source, R.id.input_layout_faculties, "field 'mInputLayoutFaculties'", TextInputLayout.class);
    target.mEditFacultiesView = Utils.findRequiredViewAsType(source, R.id.edit_faculties, "field 'mEditFacultiesView'", EditText.class);
    target.mEditSpecialitiesView = Utils.findRequiredViewAsType(source, R.id.edit_specialities, "field 'mEditSpecialitiesView'", EditText.class);
    target.mInputLayoutDateFrom = Utils.findRequiredViewAsType(source, R.id.input_layout_date_from, "field 'mInputLayoutDateFrom'", TextInputLayout.class);
    target.mDateFrom = Utils.findRequiredViewAsType(source, R.id.date_from, "field 'mDateFrom'", TextView.class);
    target.mDateTo = Utils.findRequiredViewAsType(source, R.id.date_to, "field 'mDateTo'", TextView.class);
    target.mEditProfileEducationTitle = Utils.findRequiredViewAsType(source, R.id.edit_profile_education_title, "field 'mEditProfileEducationTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEducationFragment target = this.target;
    // Rejects a second unbind rather than silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the guard above catches a
    // repeat call.
    this.target = null;

    // Nulling every field releases the fragment's references to the old view tree; the fields must
    // not be used after this until the next bind.
    target.mSaveButton = null;
    target.mCancelButton = null;
    target.mEducationContent = null;
    target.mInputLayoutCity = null;
    target.mEditCityView = null;
    target.mInputLayoutInstitution = null;
    target.mEditInstitutionView = null;
    target.mInputLayoutFaculties = null;
    target.mEditFacultiesView = null;
    target.mEditSpecialitiesView = null;
    target.mInputLayoutDateFrom = null;
    target.mDateFrom = null;
    target.mDateTo = null;
    target.mEditProfileEducationTitle = null;
  }
}
