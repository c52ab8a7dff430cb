/*
 * Renders course entries as RecyclerView rows, each showing an end year, the course title and one
 * line that joins the company and city. onCreateViewHolder inflates the course row and caches its
 * text views in a holder. onBindViewHolder takes the item at the position from the base adapter
 * and fills those views, hiding the year and company line when they have nothing to show.
 * setCourses replaces the whole list and addCourse appends one item; both then redraw every row
 * with notifyDataSetChanged.
 */
package ru.lorrenia.profile.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.profile.mvp.model.gson.CourseKtl;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.util.DateUtils;

public class CoursesAdapter extends ClickableAdapter<RecyclerView.ViewHolder, CourseKtl> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoursesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_course, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binding runs first, before this adapter fills in its own views.
        super.onBindViewHolder(holder, position);

        final CourseKtl item = getItemAtPosition(position);

        final TextView year = ((CoursesViewHolder) holder).year;
        // Only the end date supplies the year. The start date is never shown in a course row, and
        // a missing or empty end date hides the year.
        if (item != null && item.getDate() != null && !TextUtils.isEmpty(item.getDate().getTo())) {
            year.setVisibility(View.VISIBLE);
            year.setText(String.valueOf(DateUtils.getYear(DateUtils.getDate(item.getDate().getTo()))));
        } else {
            year.setVisibility(View.GONE);
        }

        final TextView courseHeader = ((CoursesViewHolder) holder).courseHeader;
        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            courseHeader.setText(item.getTitle());
        }

        // Company and city go into one line, with a separator only when both are present: "A" and
        // "B" give "A, B", company alone gives "A", and city alone gives "B".
        StringBuilder stringBuilder = new StringBuilder();

        if (item != null && !TextUtils.isEmpty(item.getCompany())) {
            stringBuilder.append(item.getCompany());
        }

        if (item != null && item.getCity() != null && !TextUtils.isEmpty(item.getCity().getTitle())) {
            if (stringBuilder.length() != 0) {
                stringBuilder.append(", ");
            }

            stringBuilder.append(item.getCity().getTitle());
        }

        final TextView educationTitle = ((CoursesViewHolder) holder).companyTitle;

        // Hiding the line when both parts are missing keeps a recycled row from showing the
        // previous course's company.
        if (stringBuilder.length() != 0) {
            educationTitle.setText(stringBuilder.toString());
            educationTitle.setVisibility(View.VISIBLE);
        } else {
            educationTitle.setVisibility(View.GONE);
        }
    }

    public void setCourses(@NonNull List<CourseKtl> courses) {
        clear();
        addAll(courses);
        notifyDataSetChanged();
    }

    public void addCourse(@NonNull CourseKtl course) {
        add(course);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only reads these fields.
     */
    private class CoursesViewHolder extends RecyclerView.ViewHolder {

        TextView year;
        TextView courseHeader;
        TextView companyTitle;
        TextView city;

        CoursesViewHolder(View itemView) {
            super(itemView);

            year = (TextView) itemView.findViewById(R.id.year);
            courseHeader = (TextView) itemView.findViewById(R.id.course_header);
            companyTitle = (TextView) itemView.findViewById(R.id.company_title);
            city = (TextView) itemView.findViewById(R.id.city_text);
        }
    }
}
