/*
 * Shows a RecyclerView list of resumes with one header row in front. setResumes rebuilds the
 * backing list as a placeholder ResumeV2(null) at index 0 followed by the resumes, and position 0
 * is always treated as the header, so resume rows start at position 1. onCreateViewHolder picks
 * the header or resume layout from getItemViewType, and onBindViewHolder fills in each resume
 * row's header, modification date and salary after delegating to ClickableAdapter's own binding.
 */
package ru.lorrenia.resume.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.util.DateUtils;

public class ChoiceResumeAdapter extends ClickableAdapter<RecyclerView.ViewHolder, ResumeV2> {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder returns a null holder for
     * any other value.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_HEADER = 1;

    /**
     * Set by setTotalCount and increased by one in addResumeAtIndex.
     */
    private int mTotalCount = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View viewItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_item_resume_choice, parent, false);
                holder = new ResumesViewHolder(viewItem);
                break;
            case VIEW_TYPE_HEADER:
                View viewHeader = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_resume_item_header, parent, false);
                holder = new HeaderViewHolder(viewHeader);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Runs for every position, the header included; only non-header rows are filled in below.
        super.onBindViewHolder(holder, position);

        if (!isHeaderPosition(position)) {
            ResumeV2 item = getItemAtPosition(position);

            TextView resumeHeaderView = ((ResumesViewHolder)holder).resumeHeader;
            resumeHeaderView.setText(item.getHeader());

            TextView resumeModDateView = ((ResumesViewHolder)holder).resumeModDate;
            // When the date or salary is empty, the view text is cleared, so a recycled holder
            // shows no values from an earlier resume.
            if (!TextUtils.isEmpty(item.getModDate())) {
                String date= DateUtils.dateTranslater(item.getModDate(), "dd MMMM в HH:mm", true, "сегодня в ");
                resumeModDateView.setText("обновлено "+ date);
            } else {
                resumeModDateView.setText("");
            }
            TextView resumeSalaryView = ((ResumesViewHolder)holder).resumeSalary;
            if (!TextUtils.isEmpty(item.getFullSalary())) {
                resumeSalaryView.setText(item.getFullSalary());
            } else {
                resumeSalaryView.setText("");
            }
        }
    }

    public void setResumes(List<ResumeV2> resumes) {
        // Order matters: clear empties the list, addHeader puts the placeholder at index 0, and
        // the resumes follow from index 1, so an empty resume list still leaves the header row.
        clear();
        addHeader();
        addAll(resumes);
        notifyDataSetChanged();
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return (isHeaderPosition(position)) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    public void addHeader() {
        // A ResumeV2 built with null only reserves position 0; onBindViewHolder never reads its
        // fields.
        addToFirst(new ResumeV2(null));
    }

    public void setTotalCount(int count) {
        mTotalCount = count;
    }

    public void addResumeAtIndex(ResumeV2 item) {
        // Index 1 is directly below the header at 0, so the added resume becomes the first resume
        // row.
        super.addAtIndex(item, 1);
        mTotalCount++;
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        View createResume;

        HeaderViewHolder(View itemView) {
            super(itemView);

            createResume  = itemView.findViewById(R.id.add_resume_button);
        }
    }

    private class ResumesViewHolder extends RecyclerView.ViewHolder {
        TextView resumeHeader;
        TextView resumeModDate;
        TextView resumeSalary;

        ResumesViewHolder(View itemView) {
            super(itemView);

            resumeHeader = (TextView) itemView.findViewById(R.id.resume_header);
            resumeModDate = (TextView) itemView.findViewById(R.id.mod_date);
            resumeSalary = (TextView) itemView.findViewById(R.id.salary);
        }
    }
}
