/*
 * Finds the search fragment's views in the given root by id, stores them in the fragment's own
 * fields, and empties those fields again on unbind. The fragment's fields are assigned directly,
 * so they cannot be private. Binding and unbind come in pairs: unbind works once, and a second
 * call throws.
 */
package ru.lorrenia.contacts.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;

import ru.lorrenia.R;

/**
 * Binds the search screen's views: the name search, the right filter drawer with its fields and
 * the total count. Every view is required.
 */
public class ContactSearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which marks this binding as used up.
   */
  private ContactSearchFragment target;

  /**
   * source is the root searched for every id; the fragment's fields are filled in the order
   * listed, and the first id that is missing stops the constructor with an exception.
   */
  @UiThread
  public ContactSearchFragment_ViewBinding(ContactSearchFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the library's error when the id is not found or the
    // view has another type.
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'mDrawerRight'", DrawerLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.floating_search_view, "field 'mSearchView'", FloatingSearchView.class);
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'mCityView'", EditText.class);
    target.mEditCompanyView = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'mEditCompanyView'", EditText.class);
    target.mEditPositionView = Utils.findRequiredViewAsType(source, R.id.edit_position, "field 'mEditPositionView'", EditText.class);
    target.mEditInstitutionView = Utils.findRequiredViewAsType(source, R.id.edit_institution, "field 'mEditInstitutionView'", EditText.class);
    target.mEditAgeFrom = Utils.findRequiredViewAsType(source, R.id.edit_age_from, "field 'mEditAgeFrom'", EditText.class);
    target.mEditAgeTo = Utils.findRequiredViewAsType(source, R.id.edit_age_to, "field 'mEditAgeTo'", EditText.class);
    // mParentView and mClearSearch are found as plain Views with no cast, so any view type under
    // these ids fits.
    target.mParentView = Utils.findRequiredView(source, R.id.right_menu_container, "field 'mParentView'");
    target.mClearSearch = Utils.findRequiredView(source, R.id.search_clear, "field 'mClearSearch'");
    target.mMaleRadio = Utils.findRequiredViewAsType(source, R.id.male_radio, "field 'mMaleRadio'", RadioButton.class);
    target.mFemaleRadio = Utils.findRequiredViewAsType(source, R.id.female_radio, "field 'mFemaleRadio'", RadioButton.class);
    target.mItRadio = Utils.findRequiredViewAsType(source, R.id.it_radio, "field 'mItRadio'", RadioButton.class);
    target.mTotalCount = Utils.findRequiredViewAsType(source, R.id.count_text_view, "field 'mTotalCount'", TextView.class);
    // The age wrappers are bound as well as the age EditTexts inside them, so the fragment can
    // reach the wrapper itself apart from the text in its field.
    target.mAgeFromWrapper = Utils.findRequiredViewAsType(source, R.id.input_layout_age_from, "field 'mAgeFromWrapper'", TextInputLayout.class);
    target.mAgeToWrapper = Utils.findRequiredViewAsType(source, R.id.input_layout_age_to, "field 'mAgeToWrapper'", TextInputLayout.class);
  }

  /**
   * Drops the fragment's references to this view tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactSearchFragment target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call trips the check above.
    this.target = null;

    // After this the fragment holds no references to the old views, and each of these fields is
    // null until a new binding fills it.
    target.mDrawerRight = null;
    target.mSearchView = null;
    target.mCityView = null;
    target.mEditCompanyView = null;
    target.mEditPositionView = null;
    target.mEditInstitutionView = null;
    target.mEditAgeFrom = null;
    target.mEditAgeTo = null;
    target.mParentView = null;
    target.mClearSearch = null;
    target.mMaleRadio = null;
    target.mFemaleRadio = null;
    target.mItRadio = null;
    target.mTotalCount = null;
    target.mAgeFromWrapper = null;
    target.mAgeToWrapper = null;
  }
}
