/*
 * Connects the views of ResumeMVPFragment's inflated layout to its fields, and later releases
 * them, in the form Butter Knife's Unbinder expects. The constructor finds each view by resource
 * id inside the given source view and writes it directly into the fragment's fields. It must
 * therefore run after the layout exists and before the fragment reads those fields. unbind() sets
 * the same fields back to null and drops this object's reference to the fragment, so each binding
 * instance can be released only once.
 */
package ru.lorrenia.resume.ui.fragment.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

/**
 * One instance exists per bind. The constructor does every lookup, and the instance is kept only
 * so that unbind() can undo them.
 */
public class ResumeMVPFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value is how unbind() recognises that
   * it has already run.
   */
  private ResumeMVPFragment target;

  /**
   * Runs on the main thread because it reads the view hierarchy. If any id below is missing from
   * source, the lookup throws an exception whose message names the field, so a layout that drops
   * one of these ids fails here rather than later with a null field.
   */
  @UiThread
  public ResumeMVPFragment_ViewBinding(ResumeMVPFragment target, View source) {
    this.target = target;

    // The AsType lookup also casts the found view to the given class. It fails if the layout puts
    // a view of another type under that id; for example, main_content must be a FrameLayout.
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", FrameLayout.class);
    // The plain lookup returns a View with no cast, so this field and the other untyped ones only
    // get the View API without a cast of their own.
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mResumeInfoView = Utils.findRequiredViewAsType(source, R.id.resume_info, "field 'mResumeInfoView'", ScrollView.class);
    target.mSaveButtonOrange = Utils.findRequiredViewAsType(source, R.id.save_button_orange, "field 'mSaveButtonOrange'", Button.class);
    target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mInfoDesiredPosition = Utils.findRequiredViewAsType(source, R.id.info_desired_position, "field 'mInfoDesiredPosition'", EditText.class);
    target.mPositionTextInput = Utils.findRequiredViewAsType(source, R.id.position_text_input, "field 'mPositionTextInput'", TextInputLayout.class);
    target.mAddResumeSpecText = Utils.findRequiredViewAsType(source, R.id.add_resume_spec_text, "field 'mAddResumeSpecText'", EditText.class);
    target.mAddResumeSpecTextInput = Utils.findRequiredViewAsType(source, R.id.add_resume_spec_text_input, "field 'mAddResumeSpecTextInput'", TextInputLayout.class);
    target.mAddResumeCitiesTextInput = Utils.findRequiredViewAsType(source, R.id.add_resume_cities_text_input, "field 'mAddResumeCitiesTextInput'", TextInputLayout.class);
    target.mInfoDesiredCities = Utils.findRequiredViewAsType(source, R.id.info_desired_cities, "field 'mInfoDesiredCities'", EditText.class);
    target.mChipsContainer = Utils.findRequiredViewAsType(source, R.id.chips_container, "field 'mChipsContainer'", LinearLayout.class);
    target.mResumeShowAll = Utils.findRequiredViewAsType(source, R.id.resume_show_all, "field 'mResumeShowAll'", RadioButton.class);
    target.mResumeShowOnlyRegistered = Utils.findRequiredViewAsType(source, R.id.resume_show_only_registered, "field 'mResumeShowOnlyRegistered'", RadioButton.class);
    target.mResumeNobodyShow = Utils.findRequiredViewAsType(source, R.id.resume_nobody_show, "field 'mResumeNobodyShow'", RadioButton.class);
    target.mWantedSalaryEditText = Utils.findRequiredViewAsType(source, R.id.wanted_salary_edit_text, "field 'mWantedSalaryEditText'", EditText.class);
    target.mCheckResumeBusinessTrips = Utils.findRequiredViewAsType(source, R.id.check_resume_business_trips, "field 'mCheckResumeBusinessTrips'", CheckBox.class);
    target.mResumeBusinessTripsText = Utils.findRequiredView(source, R.id.resume_business_trips_text, "field 'mResumeBusinessTripsText'");
    // This field is filled from the chips_cities id.
    target.mChipsResumeLayout = Utils.findRequiredViewAsType(source, R.id.chips_cities, "field 'mChipsResumeLayout'", LinearLayout.class);
    target.mEditResumeTitle = Utils.findRequiredViewAsType(source, R.id.edit_resume_title, "field 'mEditResumeTitle'", TextView.class);
    target.mShowHideHint = Utils.findRequiredView(source, R.id.show_hide_hint, "field 'mShowHideHint'");
    target.mCourseArrowDown = Utils.findRequiredView(source, R.id.course_arrow_down, "field 'mCourseArrowDown'");
    target.mCourseArrowUp = Utils.findRequiredView(source, R.id.course_arrow_up, "field 'mCourseArrowUp'");
    target.mResumeCreateHint = Utils.findRequiredViewAsType(source, R.id.resume_create_hint, "field 'mResumeCreateHint'", TextView.class);
    target.mResumeCreateHint2 = Utils.findRequiredView(source, R.id.resume_create_hint_2, "field 'mResumeCreateHint2'");
    target.mResumeCreateHint3 = Utils.findRequiredView(source, R.id.resume_create_hint_3, "field 'mResumeCreateHint3'");
    target.mResumeCreateHintText = Utils.findRequiredViewAsType(source, R.id.resume_create_hint_text, "field 'mResumeCreateHintText'", TextView.class);
    target.mCompaniesBlock = Utils.findRequiredView(source, R.id.companies_block, "field 'mCompaniesBlock'");
    // This field is filled from the companies_chips_list id.
    target.mChipsCompaniesLayout = Utils.findRequiredViewAsType(source, R.id.companies_chips_list, "field 'mChipsCompaniesLayout'", LinearLayout.class);
    target.mBlackListProgress = Utils.findRequiredView(source, R.id.black_list_progress, "field 'mBlackListProgress'");
    target.mAddCompanyButton = Utils.findRequiredView(source, R.id.add_company_button, "field 'mAddCompanyButton'");
    // mBlackListContent is filled from add_company_button_wrapper, so any code that shows or hides
    // the black-list content acts on that wrapper view.
    target.mBlackListContent = Utils.findRequiredView(source, R.id.add_company_button_wrapper, "field 'mBlackListContent'");
    target.mBlackListEmpty = Utils.findRequiredView(source, R.id.black_list_empty, "field 'mBlackListEmpty'");
    target.mDisableBlackListPanel = Utils.findRequiredView(source, R.id.disable_black_list_panel, "field 'mDisableBlackListPanel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeMVPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding no longer refers to the fragment and
    // any later call fails the check above.
    this.target = null;

    // Nulling every field bound in the constructor stops the fragment from holding these views
    // once its view hierarchy is gone. Fragment code that reads these fields after unbind() gets
    // null.
    target.mMainContent = null;
    target.mProgressView = null;
    target.mResumeInfoView = null;
    target.mSaveButtonOrange = null;
    target.mCancelButton = null;
    target.mInfoDesiredPosition = null;
    target.mPositionTextInput = null;
    target.mAddResumeSpecText = null;
    target.mAddResumeSpecTextInput = null;
    target.mAddResumeCitiesTextInput = null;
    target.mInfoDesiredCities = null;
    target.mChipsContainer = null;
    target.mResumeShowAll = null;
    target.mResumeShowOnlyRegistered = null;
    target.mResumeNobodyShow = null;
    target.mWantedSalaryEditText = null;
    target.mCheckResumeBusinessTrips = null;
    target.mResumeBusinessTripsText = null;
    target.mChipsResumeLayout = null;
    target.mEditResumeTitle = null;
    target.mShowHideHint = null;
    target.mCourseArrowDown = null;
    target.mCourseArrowUp = null;
    target.mResumeCreateHint = null;
    target.mResumeCreateHint2 = null;
    target.mResumeCreateHint3 = null;
    target.mResumeCreateHintText = null;
    target.mCompaniesBlock = null;
    target.mChipsCompaniesLayout = null;
    target.mBlackListProgress = null;
    target.mAddCompanyButton = null;
    target.mBlackListContent = null;
    target.mBlackListEmpty = null;
    target.mDisableBlackListPanel = null;
  }
}
