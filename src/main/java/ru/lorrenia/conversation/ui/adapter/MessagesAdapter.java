/*
 * Shows one conversation in a RecyclerView: position 0 is a header with the vacancy, company and
 * resume titles, and later positions are messages. setMessages resets the list, reserves the
 * header slot with an empty Message and appends the conversation's messages. It also caches the
 * vacancy, resume and company details that the header binding and the id getters read. addMessage
 * appends one more message at the end. Messages whose sender id matches the AuthManager user are
 * labelled as the user's own.
 */
package ru.lorrenia.conversation.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.Message;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.util.DateUtils;

public class MessagesAdapter extends ClickableAdapter<RecyclerView.ViewHolder, Message> {

    /**
     * getItemViewType returns these codes and onCreateViewHolder uses them to pick the layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_HEADER = 1;

    /**
     * The vacancy and resume ids stay 0 until setMessages receives a conversation that has a
     * vacancy or a resume.
     */
    private int mVacancyId;
    private int mResumeId;
    private String mVacancyHeader;
    private String mResumeHeader;
    private String mCompanyName;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View viewItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_message, parent, false);
                viewHolder = new MessageViewHolder(viewItem);
                break;
            case VIEW_TYPE_HEADER:
                View viewHeader = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_conversation_head, parent, false);
                viewHolder = new HeaderViewHolder(viewHeader);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Header texts are set only when the cached value is non-empty; an empty value leaves
        // whatever the view already showed.
        if (isHeaderPosition(position)) {
            TextView vacancyHeaderTextView = ((HeaderViewHolder) holder).vacancyHeader;
            if (!TextUtils.isEmpty(mVacancyHeader)) {
                vacancyHeaderTextView.setText(mVacancyHeader);
            }

            TextView vacancyInfoTextView = ((HeaderViewHolder) holder).vacancyInfo;
            if (!TextUtils.isEmpty(mCompanyName)) {
                vacancyInfoTextView.setText(mCompanyName);
            }

            TextView resumeHeaderTextView = ((HeaderViewHolder) holder).resumeHeader;
            if (!TextUtils.isEmpty(mResumeHeader)) {
                resumeHeaderTextView.setText(mResumeHeader);
            }
        } else {
            Message message = getItemAtPosition(position);

            TextView headerTextView = ((MessageViewHolder) holder).senderName;

            // The sender label is set only for non-null messages. The user's own messages show a
            // fixed string in black, and others show the sender's name in dark gold.
            if (message != null) {
                if (isUserSender(message)) {
                    headerTextView.setText(App.getContext().getString(R.string.yours_message));
                    headerTextView.setTextColor(ContextCompat.getColor(App.getContext(), R.color.black));
                } else {
                    headerTextView.setText(message.sender.name);
                    headerTextView.setTextColor(ContextCompat.getColor(App.getContext(), R.color.dark_gold));
                }
            }

            String userId = AuthManager.getUser().getUserId();

            View indicatorCircleView = ((MessageViewHolder) holder).indicatorCircle;
            // The dot is visible only for messages sent by the signed-in user whose is_read flag
            // is false; all other rows hide it.
            if (message != null && (String.valueOf(message.sender.id).equals(userId) && !message.is_read)) {
                indicatorCircleView.setVisibility(View.VISIBLE);
            } else {
                indicatorCircleView.setVisibility(View.GONE);
            }

            TextView dateTextView = ((MessageViewHolder) holder).date;
            if (message != null && !TextUtils.isEmpty(message.created_at)) {
                dateTextView.setText(DateUtils.dateTranslater(message.created_at,
                        "dd.MM.yyyy", true, ""));
            }

            TextView messageTextView = ((MessageViewHolder) holder).message;
            if (message != null && !TextUtils.isEmpty(message.message)) {
                messageTextView.setText(message.message);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    /**
     * Only position 0 is the header, which is why setMessages reserves that slot before adding
     * messages.
     */
    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    public void setMessages(GsonConversations.ConversationItem gsonConversation) {
        clear();

        List<Message> messages = gsonConversation.messages;
        // The placeholder shifts every message one place, so message n of the list sits at adapter
        // position n+1.
        add(new Message());
        addAll(messages);

        // Each block runs only when that part is present. A missing part keeps the values cached
        // by an earlier call.
        if (gsonConversation.vacancy != null) {
            mVacancyHeader = gsonConversation.vacancy.header;
            mVacancyId = gsonConversation.vacancy.id;
        }

        if (gsonConversation.resume != null) {
            mResumeHeader = gsonConversation.resume.header;
            mResumeId = gsonConversation.resume.id;
        }

        if (gsonConversation.company != null) {
            mCompanyName = gsonConversation.company.header;
        }

        notifyDataSetChanged();
    }

    /**
     * Appends after existing items, so the header stays at position 0 provided setMessages ran
     * first.
     */
    public void addMessage(Message message) {
        add(message);
        notifyDataSetChanged();
    }

    /**
     * Compares String.valueOf of the numeric sender id with the stored user id string; for
     * example, sender id 15 matches user id "15".
     */
    private boolean isUserSender(Message message) {
        String userId = AuthManager.getUser().getUserId();
        return String.valueOf(message.sender.id).equals(userId);
    }

    /**
     * Returns the id cached by setMessages, or 0 if no vacancy was ever set.
     */
    public int getVacancyId() {
        return mVacancyId;
    }

    public int getResumeId() {
        return mResumeId;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView vacancyHeader;
        TextView vacancyInfo;
        TextView resumeHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            vacancyHeader = (TextView) itemView.findViewById(R.id.vacancy_header);
            vacancyInfo = (TextView) itemView.findViewById(R.id.vacancy_info);
            resumeHeader = (TextView) itemView.findViewById(R.id.resume_header);
        }
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView senderName;
        View indicatorCircle;
        TextView date;
        TextView message;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.senderName = (TextView) itemView.findViewById(R.id.sender_name);
            this.indicatorCircle = itemView.findViewById(R.id.indicator_circle);
            this.date = (TextView) itemView.findViewById(R.id.date);
            this.message = (TextView) itemView.findViewById(R.id.message_text);
        }
    }
}
