/*
 * Renders each saved search as a list row. The row shows a header from post_or_company or a
 * placeholder, the date, an optional salary with currency, the city, rubric and speciality
 * summaries, and a title line. The title gathers the values of many multi-choice and single-choice
 * filters, plus three boolean flags, into one comma-separated string that is lowercased before
 * display.
 */
package ru.lorrenia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.util.StringUtils;
import ru.lorrenia.util.UIUtils;

public class SearchesListAdapter extends ArrayAdapter<Search> {

  public SearchesListAdapter(Context context, ArrayList<Search> searches) {
    super(context, 0, searches);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView =
          LayoutInflater.from(getContext()).inflate(R.layout.list_item_search, parent, false);
      assert convertView != null;
    }
    // Get the data item for this position
    final Search item = getItem(position);
    // A missing or empty post_or_company falls back to the empty_post_or_company string.
    final String postOrCompany = item.getString("post_or_company");
    UIUtils.setText((TextView) convertView.findViewById(R.id.list_item_search_header_text_view),
        postOrCompany != null && !postOrCompany.equals("") ? UIUtils.firstUpperCase(postOrCompany)
            : getContext().getResources().getString(R.string.empty_post_or_company));
    UIUtils.setText((TextView) convertView.findViewById(R.id.list_item_search_date_text_view),
        item.getFormatDate());
    final String salary = item.getString("salary");
    // Salary is shown only when a currency is also set; otherwise the view is hidden.
    convertView.findViewById(R.id.list_item_search_salary_text_view).setVisibility(View.GONE);
    if (salary != null && !salary.equals("")) {
      final DialogData currency =
          item.getSingleChoice("currency");
      if (currency != null) {
        // The salary is wrapped in bold markup. For example, salary "50000" with currency value
        // "RUB" gives "<b>50000</b> RUB".
        UIUtils.setHtml(
            (TextView) convertView.findViewById(R.id.list_item_search_salary_text_view),
            "<b>" + salary + "</b> " + currency.getValue());
      }
    }
    final City city = item.getCity();
    // Optional fields are hidden first and only shown when present.
    convertView.findViewById(R.id.list_item_search_city_text_view).setVisibility(View.GONE);
    if (city != null) {
      UIUtils.setText((TextView) convertView.findViewById(R.id.list_item_search_city_text_view),
          city.getName());
    }
    final List<DialogData> rubrics = item.getMultiChoice("rubric");
    convertView.findViewById(R.id.list_item_search_rubric_text_view).setVisibility(View.GONE);
    // A single rubric shows its own value. Several show the rubric_selected text followed by the
    // count, so three rubrics give that text plus " 3".
    if (rubrics != null && rubrics.size() != 0) {
      final String name =
          rubrics.size() > 1 ? getContext().getResources().getString(R.string.rubric_selected) + " "
              + rubrics.size() : rubrics.get(0).getValue();
      UIUtils.setText(
          (TextView) convertView.findViewById(R.id.list_item_search_rubric_text_view), name);
    }
    // Specialities
    final List<DialogData> specialities =
        item.getMultiChoice("specialities");
    convertView.findViewById(R.id.list_item_search_specialities_text_view).setVisibility(View.GONE);
    if (specialities != null && specialities.size() != 0) {
      // Uses the same one-versus-many rule as the rubrics, with the speciality_selected text for
      // the many case.
      final String name = specialities.size() > 1 ? getContext().getResources()
          .getString(R.string.speciality_selected)
          + " "
          + specialities.size() : specialities.get(0).getValue();
      UIUtils.setText(
          (TextView) convertView.findViewById(R.id.list_item_search_specialities_text_view), name);
    }
    // Title fragments are collected in a fixed order: scheduler, working types, work length,
    // education, districts, employees amount, the removal flag, period, order, the
    // non-empty-salary flag and the besides-HR flag.
    final ArrayList<String> result = new ArrayList<String>();
    final List<DialogData> scheduler =
        item.getMultiChoice("scheduler");
    multiChoiceToString(result, scheduler);

    final List<DialogData> workingTypes =
        item.getMultiChoice("working_types");
    multiChoiceToString(result, workingTypes);

    final List<DialogData> workLength =
        item.getMultiChoice("work_length");
    multiChoiceToString(result, workLength);

    final List<DialogData> education =
        item.getMultiChoice("education");
    multiChoiceToString(result, education);

    final List<DialogData> districts =
        item.getMultiChoice("districts");
    multiChoiceToString(result, districts);

    final DialogData employeesAmount =
        item.getSingleChoice("employees_amount");
    singleChoiceToString(result, employeesAmount);

    // Boolean filters add a localized label instead of a choice value, and only when the flag is
    // true.
    if (item.getBoolean("removal")) {
      result.add(getContext().getResources().getString(R.string.removal));
    }

    final DialogData period =
        item.getSingleChoice("period");
    singleChoiceToString(result, period);

    final DialogData orderBy =
        item.getSingleChoice("order_by");
    singleChoiceToString(result, orderBy);

    final boolean isNotEmptySalary =
        item.getBoolean("is_not_empty_salary");

    if (isNotEmptySalary) {
      result.add(getContext().getResources().getString(R.string.is_not_empty_salary));
    }

    final boolean besidesHr = item.getBoolean("besides_hr");

    if (besidesHr) {
      result.add(getContext().getResources().getString(R.string.besides_hr));
    }

    // Fragments are joined with ", ", so "Full day" and "Remote" become "Full day, Remote". The
    // result is then lowercased before being passed to firstUpperCase.
    final String resultString = StringUtils.join(result, ", ");

    convertView.findViewById(R.id.list_item_search_title_text_view).setVisibility(View.GONE);
    if (resultString != null) {
      final String title = UIUtils.firstUpperCase(resultString.toLowerCase());
      // A null or empty title leaves the title view hidden.
      if (title != null && !title.equals("")) {
        UIUtils.setText((TextView) convertView.findViewById(R.id.list_item_search_title_text_view),
            title);
      }
    }

    // Return the completed view to render on screen
    return convertView;
  }

  /**
   * Appends each choice's value in list order; null data adds nothing.
   */
  private void multiChoiceToString(ArrayList<String> result, List<DialogData> data) {
    if (data != null && result != null) {
      for (DialogData dialogData : data) {
        result.add(dialogData.getValue());
      }
    }
  }

  /**
   * Adds one value, or nothing when the choice is null.
   */
  private void singleChoiceToString(ArrayList<String> result, DialogData data) {
    if (data != null) {
      result.add(data.getValue());
    }
  }
}
