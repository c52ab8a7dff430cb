/*
 * Renders work-experience entries as rows showing the dates, the position, the company, the city,
 * an optional description, the job's duration and a chevron. onCreateViewHolder inflates the
 * experience row and caches its views in a holder. onBindViewHolder reads the item from the base
 * adapter, then fills each view in turn. It gets the period text from DateUtils and the duration
 * text from ProfileUtils, and each choice between them turns on the still-working flag. setJobs
 * replaces the list and addExperience appends one job; both then redraw every row with
 * notifyDataSetChanged.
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
import ru.lorrenia.profile.mvp.common.ProfileUtils;
import ru.lorrenia.profile.mvp.model.gson.JobKtl;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.util.DateUtils;

public class ExperienceAdapter extends ClickableAdapter<RecyclerView.ViewHolder, JobKtl> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResumeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_experience, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final JobKtl item = getItemAtPosition(position);

        final TextView period = ((ResumeViewHolder) holder).period;
        if (item != null) {
            // The period text is built from the whole date object together with the still-working
            // flag, so an open-ended job can be formatted differently from a finished one.
            period.setText(DateUtils.getExperiencePeriod(item.getDate(), item.is_still_working()));
        }

        final TextView positionHeader = ((ResumeViewHolder) holder).positionHeader;
        if (item != null) {
            // The position is set as it is, so a null position clears the header.
            positionHeader.setText(item.getPosition());
        }

        final TextView companyTitle = ((ResumeViewHolder) holder).companyTitle;
        // Company and city are cleared when absent so a recycled row does not keep its earlier
        // text.
        if (item != null && item.getCompany() != null) {
            companyTitle.setText(item.getCompany().getTitle());
        } else {
            companyTitle.setText("");
        }

        final TextView city = ((ResumeViewHolder) holder).city;
        if (item != null && item.getCity() != null) {
            city.setText(item.getCity().getTitle());
        } else {
            city.setText("");
        }

        final TextView description = ((ResumeViewHolder) holder).description;
        // The description view is hidden rather than left empty when the text is missing, so it
        // takes no space in the row.
        if (item != null && !TextUtils.isEmpty(item.getDescription())) {
            description.setText(item.getDescription());
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }

        final TextView pd = ((ResumeViewHolder) holder).periodD;

        // The duration is counted from the start date up to now for a current job. For a finished
        // job it is counted between the start and end dates.
        if (item != null && item.is_still_working()) {
            pd.setText(ProfileUtils.getPeriodNow(item.getDate().getFrom()));
        }
        else {
            pd.setText(ProfileUtils.getJobPeriodLenght(item.getDate().getFrom(), item.getDate().getTo()));
        }

        final View chevron = ((ResumeViewHolder) holder).chevron;

        // Companies without a real id are not openable, so the chevron is hidden for them
        if (item.getCompany() != null && (TextUtils.isEmpty(item.getCompany().getId()) || item.getCompany().getId().equals("0"))) {
            // An empty id or "0" hides the chevron. A job with no company object at all still
            // shows it, because the check requires a company first.
            chevron.setVisibility(View.GONE);
        } else {
            chevron.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Replaces every job in the adapter with the given list and redraws all rows.
     */
    public void setJobs(@NonNull List<JobKtl> resumes) {
        clear();
        addAll(resumes);
        notifyDataSetChanged();
    }

    public void addExperience(@NonNull JobKtl experience) {
        add(experience);
        notifyDataSetChanged();
    }

    /**
     * Holds the experience row's views, found once per inflated layout; periodD receives the
     * duration text and chevron is a plain View whose visibility alone is toggled.
     */
    private class ResumeViewHolder extends RecyclerView.ViewHolder {

        TextView period;
        TextView positionHeader;
        TextView companyTitle;
        TextView description;
        TextView city;
        View chevron;
        TextView periodD;

        ResumeViewHolder(View itemView) {
            super(itemView);

            period = (TextView) itemView.findViewById(R.id.period_text);
            positionHeader = (TextView) itemView.findViewById(R.id.position_header);
            companyTitle = (TextView) itemView.findViewById(R.id.company_title);
            description = (TextView) itemView.findViewById(R.id.description);
            city = (TextView) itemView.findViewById(R.id.city_text);
            chevron = itemView.findViewById(R.id.company_chevron);
            periodD = (TextView) itemView.findViewById(R.id.period_d);
        }
    }
}
