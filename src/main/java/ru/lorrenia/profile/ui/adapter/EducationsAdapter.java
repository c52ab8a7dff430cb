/*
 * Renders education entries as rows showing a year range, the institution, a combined faculty and
 * study-form line, and the speciality. onCreateViewHolder inflates the education row and caches
 * its four text views in a holder. onBindViewHolder reads the item from the base adapter and fills
 * each view, hiding the faculty and speciality lines when they are empty. setEducations replaces
 * the list and addEducation appends one entry; both then call notifyDataSetChanged.
 */
package ru.lorrenia.profile.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.profile.mvp.model.gson.EducationKtl;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.StringUtils;

public class EducationsAdapter extends ClickableAdapter<RecyclerView.ViewHolder, EducationKtl> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EducationsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_education, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final EducationKtl item = getItemAtPosition(position);

        final TextView year = ((EducationsViewHolder) holder).year;

        // The start year is always shown when a date is present. With a non-empty end date the row
        // shows a range, for example a start in 2010 and an end in 2015 give "2010 - 2015"; with
        // an empty end date only "2010" appears.
        if (item != null && item.getDate() != null) {
            if (!TextUtils.isEmpty(item.getDate().getTo())) {
                year.setText(String.format("%s - %s", String.valueOf(DateUtils.getYear(DateUtils.getDate(item.getDate().getFrom()))),String.valueOf(DateUtils.getYear(DateUtils.getDate(item.getDate().getTo())))));
            } else {
                year.setText(String.valueOf(DateUtils.getYear(DateUtils.getDate(item.getDate().getFrom()))));
            }
        } else {
            // Clearing the text when there is no date keeps a recycled row from showing an old
            // year.
            year.setText(null);
        }

        final TextView educationTitle = ((EducationsViewHolder) holder).institution;
        // An empty institution title leaves the previous text in place.
        if (item != null && item.getInstitution() != null && !TextUtils.isEmpty(item.getInstitution().getTitle())) {
            educationTitle.setText(item.getInstitution().getTitle());
        }

        final TextView facultyTitle = ((EducationsViewHolder) holder).faculty;

        // Faculty and form titles are collected in that order and joined with ", ": both give "F,
        // G", form alone gives "G", and neither hides the line.
        ArrayList<String> facultyCaptions = new ArrayList<>();
        if (item != null && item.getFaculty() != null && !TextUtils.isEmpty(item.getFaculty().getTitle())) {
            facultyCaptions.add(item.getFaculty().getTitle());
        }
        if (item != null && item.getForm() != null && !TextUtils.isEmpty(item.getForm().getTitle())) {
            facultyCaptions.add(item.getForm().getTitle());
        }

        if (facultyCaptions.isEmpty()) {
            facultyTitle.setVisibility(View.GONE);
        } else {
            facultyTitle.setText(StringUtils.join(facultyCaptions, ", "));
            facultyTitle.setVisibility(View.VISIBLE);
        }

        final TextView speciality = ((EducationsViewHolder) holder).speciality;
        // The speciality line is shown only when the item has a non-empty speciality title, and is
        // hidden otherwise.
        if (item != null && item.getSpeciality() != null && !TextUtils.isEmpty(item.getSpeciality().getTitle())) {
            speciality.setText(item.getSpeciality().getTitle());
            speciality.setVisibility(View.VISIBLE);
        } else {
            speciality.setVisibility(View.GONE);
        }
    }

    public void setEducations(@NonNull List<EducationKtl> educations) {
        clear();
        addAll(educations);
        notifyDataSetChanged();
    }

    public void addEducation(@NonNull EducationKtl education) {
        add(education);
        notifyDataSetChanged();
    }

    /**
     * Caches the four text views of the education row so that binding does not search the layout
     * again.
     */
    private class EducationsViewHolder extends RecyclerView.ViewHolder {

        TextView year;
        TextView speciality;
        TextView institution;
        TextView faculty;

        EducationsViewHolder(View itemView) {
            super(itemView);

            year = (TextView) itemView.findViewById(R.id.year);
            speciality = (TextView) itemView.findViewById(R.id.education_speciality);
            faculty = (TextView) itemView.findViewById(R.id.education_faculty);
            institution = (TextView) itemView.findViewById(R.id.education_institution);
        }
    }
}
