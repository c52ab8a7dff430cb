/*
 * Connects SearchFormFragment's form fields to the views of its inflated layout and releases them
 * through the Butterknife Unbinder interface. The constructor looks up each view by id and
 * expected type. unbind nulls the same fields, so the fragment keeps no references to views once
 * its layout is gone.
 */
package ru.lorrenia.ui.fragments.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;
import ru.lorrenia.ui.widget.MultiChoiceView;
import ru.lorrenia.ui.widget.SingleChoiceView;
import ru.lorrenia.ui.widget.TwoLineView;

public class SearchFormFragment_ViewBinding implements Unbinder {
  private SearchFormFragment target;

  @UiThread
  public SearchFormFragment_ViewBinding(SearchFormFragment target, View source) {
    this.target = target;

    target.mSalary = Utils.findRequiredViewAsType(source, R.id.salary, "field 'mSalary'", EditText.class);
    target.mSearchCitySuggest = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'mSearchCitySuggest'", AutoCompleteTextView.class);
    target.mDistrictsSearch = Utils.findRequiredViewAsType(source, R.id.districts_search, "field 'mDistrictsSearch'", MultiChoiceView.class);
    target.mSubwayLinesSearch = Utils.findRequiredViewAsType(source, R.id.subway_lines_search, "field 'mSubwayLinesSearch'", TwoLineView.class);
    target.mScheduler = Utils.findRequiredViewAsType(source, R.id.scheduler_view, "field 'mScheduler'", MultiChoiceView.class);
    target.mWorkingTypes = Utils.findRequiredViewAsType(source, R.id.working_types_view, "field 'mWorkingTypes'", MultiChoiceView.class);
    target.mWorkLength = Utils.findRequiredViewAsType(source, R.id.work_length_view, "field 'mWorkLength'", MultiChoiceView.class);
    target.mEducation = Utils.findRequiredViewAsType(source, R.id.education_view, "field 'mEducation'", MultiChoiceView.class);
    target.mPeriod = Utils.findRequiredViewAsType(source, R.id.period_view, "field 'mPeriod'", SingleChoiceView.class);
    target.mOrderBy = Utils.findRequiredViewAsType(source, R.id.order_by_view, "field 'mOrderBy'", SingleChoiceView.class);
    target.mIsNotEmptySalary = Utils.findRequiredViewAsType(source, R.id.is_not_empty_salary_check_box, "field 'mIsNotEmptySalary'", CheckBox.class);
    target.mBesidesHr = Utils.findRequiredViewAsType(source, R.id.besides_hr_check_box, "field 'mBesidesHr'", CheckBox.class);
    target.mNewOnly = Utils.findRequiredViewAsType(source, R.id.new_only_check_box, "field 'mNewOnly'", CheckBox.class);
    target.mCitySuggestClear = Utils.findRequiredViewAsType(source, R.id.city_suggest_clear, "field 'mCitySuggestClear'", ImageView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count_text_view, "field 'mCount'", TextView.class);
    target.mSearchClear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'mSearchClear'", ImageView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // This works only once: the reference is dropped before the fields are cleared, so a second
    // call finds target null and throws.
    SearchFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added there must be added
    // here too.
    target.mSalary = null;
    target.mSearchCitySuggest = null;
    target.mDistrictsSearch = null;
    target.mSubwayLinesSearch = null;
    target.mScheduler = null;
    target.mWorkingTypes = null;
    target.mWorkLength = null;
    target.mEducation = null;
    target.mPeriod = null;
    target.mOrderBy = null;
    target.mIsNotEmptySalary = null;
    target.mBesidesHr = null;
    target.mNewOnly = null;
    target.mCitySuggestClear = null;
    target.mCount = null;
    target.mSearchClear = null;
    target.mScroll = null;
  }
}
