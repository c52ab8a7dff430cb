/*
 * Binds a list of ResumeV2 records into recycled rows of recycler_item_resume. Each row shows the
 * header, formatted modification date, wanted salary, visibility state and any moderator rejection
 * reason; counters and action buttons appear only when the adapter was built for active resumes.
 * The list itself lives in ClickableAdapter and is reached through getList, add, addAll and clear.
 * Every public setter changes that list or its items in place and then calls notifyDataSetChanged,
 * so all visible rows rebind from the updated items.
 */
package ru.lorrenia.resume.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.resume.ResumeUIUtils;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.util.DateUtils;

/**
 * Адаптер для списка резюме соискателя
 *
 */

public class ResumesMVPAdapter extends
        ClickableAdapter<RecyclerView.ViewHolder, ResumeV2> {

    /**
     * Taken from the parent in onCreateViewHolder and used to inflate rows; it stays null until
     * the first view holder is created.
     */
    private Context mContext;
    /**
     * Fixed at construction. When true, every row shows the counters, action buttons and refresh
     * view; when false, these are hidden for every row.
     */
    private boolean mIsActive;

    public ResumesMVPAdapter(boolean isActive) {
        mIsActive = isActive;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The context is refreshed on each holder creation, so it always matches the RecyclerView
        // that asked for the row.
        mContext = parent.getContext();
        return new ResumeViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.recycler_item_resume, parent, false));
    }

    /**
     * Rows are recycled. Visibility text is only set when the value is non-empty, so an empty value
     * leaves the text from whatever item the row showed before. Header, date and salary are cleared.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The base class binding runs before this method fills the fields below.
        super.onBindViewHolder(holder, position);
        // The item may be null, so each branch below checks item != null before reading it.
        final ResumeV2 item = getItemAtPosition(position);

        final TextView vacancyTitleTextView = ((ResumeViewHolder) holder).positionHeader;
        if (item != null && !TextUtils.isEmpty(item.getHeader())) {
            vacancyTitleTextView.setText(item.getHeader());
        } else {
            vacancyTitleTextView.setText(null);
        }

        final TextView dateTextView = ((ResumeViewHolder) holder).date;
        if (item != null && !TextUtils.isEmpty(item.getModDate())) {
            // Reformats the server modification date using day, full month name and time; the
            // remaining arguments are passed through to DateUtils unchanged.
            String date = DateUtils.dateTranslater(item.getModDate(), "dd MMMM в HH:mm", true, "сегодня в ");
            dateTextView.setText(date);
        } else {
            dateTextView.setText(null);
        }

        final TextView salaryTextView = ((ResumeViewHolder) holder).salary;
        if (item != null && !TextUtils.isEmpty(item.getWantedSalaryWithCurrency())) {
            salaryTextView.setText(item.getWantedSalaryWithCurrency());
        } else {
            salaryTextView.setText(null);
        }

        final TextView visibilityTextView = ((ResumeViewHolder) holder).visibilityText;
        if (item != null && !TextUtils.isEmpty(item.getVisibilityType())) {
            // ResumeUIUtils turns the raw visibility type into the Russian label shown to the
            // user.
            final String normalTypeString = ResumeUIUtils.getRusVisibilityType(item.getVisibilityType());
            visibilityTextView.setText(normalTypeString);

        }

        final View visibilityBlockView = ((ResumeViewHolder) holder).visibilityBlock;
        final View visibleIconView = ((ResumeViewHolder) holder).visibleIcon;
        final View invisibleIconView = ((ResumeViewHolder) holder).invisibleIcon;
        final View activeButtonsBlockView = ((ResumeViewHolder) holder).activeButtonsBlock;
        final View refreshView = ((ResumeViewHolder) holder).refresh;
        final TextView moderationMessageView = ((ResumeViewHolder) holder).moderatorMessage;

        // A non-empty rejection reason replaces the whole visibility block with the moderator
        // message, so a rejected resume shows only the reason.
        if (item != null && !TextUtils.isEmpty(item.getRejectReason())) {
            moderationMessageView.setVisibility(View.VISIBLE);
            moderationMessageView.setText(item.getRejectReason());
            visibilityBlockView.setVisibility(View.GONE);
        } else {
            moderationMessageView.setVisibility(View.GONE);
            visibilityBlockView.setVisibility(View.VISIBLE);
        }

        // The icon pair is set even when the visibility block is hidden. A null item, or a type
        // that ResumeUIUtils reports as not visible, shows the invisible icon.
        if (item != null && ResumeUIUtils.getVisibility(item.getVisibilityType())) {
            visibleIconView.setVisibility(View.VISIBLE);
            invisibleIconView.setVisibility(View.GONE);
        } else {
            visibleIconView.setVisibility(View.GONE);
            invisibleIconView.setVisibility(View.VISIBLE);
        }

        if (mIsActive) {
            activeButtonsBlockView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.VISIBLE);
            final TextView conversationCountView = ((ResumeViewHolder) holder).conversationCount;
            // Counters are written only for a non-null item; a null item leaves the numbers from
            // the row's previous use.
            if (item != null) {
                conversationCountView.setText(String.valueOf(item.getConversationCount()));
            }

            final TextView vacancyCount = ((ResumeViewHolder) holder).vacancyCount;
            if (item != null) {
                vacancyCount.setText(String.valueOf(item.getVacancyCount()));
            }

            final TextView viewsCountTextView = ((ResumeViewHolder) holder).viewsCount;
            if (item != null) {
                viewsCountTextView.setText(String.valueOf(item.getViewsCount()));
            }
        } else {
            activeButtonsBlockView.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing before addAll replaces the contents instead of appending, so resumes from an
     * earlier load do not remain.
     */
    public void setResumes(final List<ResumeV2> resumes) {
        clear();
        addAll(resumes);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end of the list and then redraws every row.
     */
    public void addResume(final ResumeV2 resume) {
        add(resume);
        notifyDataSetChanged();
    }

    /**
     * Increments rather than sets. Each conversation whose resume id equals a resume's identifier
     * raises that resume's count by one, so three conversations for resume 5 add 3. Passing the
     * same list twice adds the counts twice.
     */
    public void setConversationsCount(final List<GsonConversations.ConversationItem> gsonConversations) {
        List<ResumeV2> resumes = getList();
        for (GsonConversations.ConversationItem itemConversation : gsonConversations) {
            for (ResumeV2 itemResume : resumes) {
                if (itemConversation.resume.id == itemResume.getIdentifier()) {
                    itemResume.upConversationCount();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Copies vacancy counts onto resumes with an equal identifier. A resume missing from the
     * argument keeps its old count; when an identifier appears twice, the last match wins.
     */
    public void setVacancyCount(final List<ResumeV2> vacancyCountResume) {

        List<ResumeV2> resumes = getList();
        for (ResumeV2 itemResume : resumes) {
            for (ResumeV2 itemCountResume : vacancyCountResume) {
                if(itemCountResume.getIdentifier() == itemResume.getIdentifier()) {
                    itemResume.setVacancyCount(itemCountResume.getVacancyCount());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Copies view counts by matching identifiers, the same way setVacancyCount copies vacancy
     * counts; unmatched resumes keep their previous value.
     */
    public void setViewsCount(final List<ResumeV2> viewsCountResume) {

        List<ResumeV2> resumes = getList();
        for (ResumeV2 itemResume : resumes) {
            for (ResumeV2 itemCountResume : viewsCountResume) {
                if(itemCountResume.getIdentifier() == itemResume.getIdentifier()) {
                    itemResume.setViewsCount(itemCountResume.getViewsCount());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Updates only the first resume whose identifier matches and then stops. The redraw happens
     * even when nothing matched.
     */
    public void updateResume(final GsonResumesV2.Resume resume) {
        List<ResumeV2> resumes = getList();
        for (ResumeV2 itemResume : resumes) {
            if(itemResume.getIdentifier() == resume.id) {
                itemResume.setModDate(resume.updated_at);
                itemResume.setModDate(resume.updated_at);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds each row's child views, looked up once in the constructor, so binding does not search
     * the view tree for each row.
     */
    private class ResumeViewHolder extends RecyclerView.ViewHolder {
        View itemResume;
        TextView positionHeader, conversationCount, viewsCount, vacancyCount, date, salary, visibilityText, moderatorMessage;
        View visibilityBlock, activeButtonsBlock, refresh, visibleIcon, invisibleIcon;

        ResumeViewHolder(View itemView) {
            super(itemView);
            itemResume = itemView.findViewById(R.id.item_resume);
            positionHeader = (TextView) itemView.findViewById(R.id.header_text);
            conversationCount = (TextView) itemView.findViewById(R.id.conversations_count);
            viewsCount = (TextView) itemView.findViewById(R.id.views_count);
            vacancyCount = (TextView) itemView.findViewById(R.id.vacancies_count);
            date = (TextView) itemView.findViewById(R.id.date_text);
            salary = (TextView) itemView.findViewById(R.id.salary_text);
            visibilityBlock = itemView.findViewById(R.id.visibility_block);
            visibilityText = (TextView) itemView.findViewById(R.id.visibility_text);
            visibleIcon = itemView.findViewById(R.id.visible_icon);
            invisibleIcon = itemView.findViewById(R.id.invisible_icon);
            activeButtonsBlock = itemView.findViewById(R.id.active_buttons_block);
            refresh = itemView.findViewById(R.id.refresh);
            moderatorMessage = (TextView) itemView.findViewById(R.id.moderation_message);
        }
    }
}
