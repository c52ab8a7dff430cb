/*
 * Connects AddExperienceFragment to its inflated layout. It finds the save and cancel buttons,
 * progress bar, edit fields, content container, date fields, work-now checkbox, character counter
 * and title by id, and assigns them to the fragment's fields. unbind clears the same set of fields
 * and can succeed once per binding.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class AddExperienceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; that null state is what the guard in unbind checks.
   */
  private AddExperienceFragment target;

  @UiThread
  public AddExperienceFragment_ViewBinding(AddExperienceFragment target, View source) {
    this.target = target;

    // A missing id, or a view whose type differs from the requested class in the AsType calls,
    // makes binding fail with an exception that names the quoted field.
    target.mSaveButton = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
    target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mEditPositionView = Utils.findRequiredViewAsType(source, R.id.edit_position, "field 'mEditPositionView'", EditText.class);
    target.mEditCityView = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'mEditCityView'", EditText.class);
    target.mEditCompanyView = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'mEditCompanyView'", EditText.class);
    target.mEditAchievementsView = Utils.findRequiredViewAsType(source, R.id.edit_achievements, "field 'mEditAchievementsView'", EditText.class);
    target.mExperienceContent = Utils.findRequiredView(source, R.id.experience_content, "field 'mExperienceContent'");
    target.mDateFrom = Utils.findRequiredViewAsType(source, R.id.date_from, "field 'mDateFrom'", TextView.class);
    target.mDateTo = Utils.findRequiredViewAsType(source, R.id.date_to, "field 'mDateTo'", TextView.class);
    target.mCheckWorkNow = Utils.findRequiredViewAsType(source, R.id.check_work_now, "field 'mCheckWorkNow'", CheckBox.class);
    target.mAchievementsCount = Utils.findRequiredViewAsType(source, R.id.achievements_count, "field 'mAchievementsCount'", TextView.class);
    target.mEditProfileJobTitle = Utils.findRequiredViewAsType(source, R.id.edit_profile_job_title, "field 'mEditProfileJobTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddExperienceFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null and must not be touched until the view is
    // bound again.
    target.mSaveButton = null;
    target.mCancelButton = null;
    target.mProgress = null;
    target.mEditPositionView = null;
    target.mEditCityView = null;
    target.mEditCompanyView = null;
    target.mEditAchievementsView = null;
    target.mExperienceContent = null;
    target.mDateFrom = null;
    target.mDateTo = null;
    target.mCheckWorkNow = null;
    target.mAchievementsCount = null;
    target.mEditProfileJobTitle = null;
  }
}
