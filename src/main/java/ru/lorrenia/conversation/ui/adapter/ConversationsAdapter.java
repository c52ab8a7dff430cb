/*
 * Feeds a RecyclerView with conversation rows and loads them page by page. The constructor
 * attaches a scroll listener whose onDataLoadRequest asks the caller for the next page, guarded by
 * mIsLoading. addConversationsPage wraps each received item in a Conversation, stores the server's
 * total count, clears the flag and appends the rows. A position whose item is null is a loading
 * row: it gets its own view type and shows a spinner in place of conversation data.
 */
package ru.lorrenia.conversation.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.conversation.mvp.model.Conversation;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.adapter.listener.OnLoadMoreListener;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.OnRecyclerScrollListenerHelper;

public class ConversationsAdapter extends ClickableAdapter<RecyclerView.ViewHolder, Conversation> {

    /**
     * getItemViewType returns these type codes and onCreateViewHolder switches on them. Any other
     * value leaves the holder null.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 2;
    /**
     * True from a load request until the next addConversationsPage, so further scrolling does not
     * fire repeat requests for the same page.
     */
    private boolean mIsLoading;

    /**
     * Total conversation count from the latest page's metadata; it is 0 until the first page
     * arrives.
     */
    private int mTotalCount;

    public ConversationsAdapter(RecyclerView recyclerView, final OnLoadMoreListener loadMoreListener) {
        final OnRecyclerScrollListenerHelper onRecyclerScrollListenerHelper = new OnRecyclerScrollListenerHelper() {

            private static final int HIDE_THRESHOLD = 20;

            private int scrolledDistance = 0;
            private boolean controlsVisible = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // scrolledDistance adds dy only in the direction that would flip controlsVisible,
                // and resets once the sum passes 20 either way. Example: while visible, three
                // scrolls of dy 8 reach 24, so the fourth call hides and restarts from 0.
                if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                    controlsVisible = false;
                    scrolledDistance = 0;
                } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                    controlsVisible = true;
                    scrolledDistance = 0;
                }

                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }
            }

            @Override
            public void onDataLoadRequest() {
                // Requests a page only when none is pending and the item count differs from the
                // total. Example: 20 of 45 calls onLoadMore, while 45 of 45 does not.
                if (!mIsLoading && getItemCount() != mTotalCount) {
                    mIsLoading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        };

        recyclerView.addOnScrollListener(onRecyclerScrollListenerHelper);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_conversation, parent, false);
                viewHolder = new ConversationViewHolder(viewItem);
                break;
            case VIEW_TYPE_LOADING:
                View viewLoading = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_loading, parent, false);
                viewHolder = new LoadingViewHolder(viewLoading);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Uses the same null test as getItemViewType, so the cast matches the LoadingViewHolder
        // created for this position.
        if (isLoadingPosition(position)) {
            LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
            loadingHolder.progressBar.setIndeterminate(true);

        } else {
            Conversation conversation = getItemAtPosition(position);
            TextView vacancyTitle = ((ConversationViewHolder) holder).vacancyTitle;
            // Bound views are recycled, so the title is hidden explicitly when empty; the company,
            // state and date texts are cleared when empty.
            if (conversation != null && !TextUtils.isEmpty(conversation.getVacancyHeader())) {
                vacancyTitle.setVisibility(View.VISIBLE);
                vacancyTitle.setText(conversation.getVacancyHeader());
            } else {
                vacancyTitle.setVisibility(View.GONE);
            }

            TextView companyTitle = ((ConversationViewHolder) holder).companyTitle;
            if (conversation != null && !TextUtils.isEmpty(conversation.getCompanyName())) {
                companyTitle.setText(conversation.getCompanyName());
            } else {
                companyTitle.setText("");
            }

            TextView state = ((ConversationViewHolder) holder).state;
            if (conversation != null && !TextUtils.isEmpty(conversation.getLastShortMessage())) {
                state.setText(conversation.getLastShortMessage());
            } else {
                state.setText("");
            }

            TextView dateView = ((ConversationViewHolder) holder).date;
            if (conversation != null && !TextUtils.isEmpty(conversation.getDate())) {
                // DateUtils converts the stored date string for display using the dd.MM.yyyy
                // pattern.
                dateView.setText(DateUtils.dateTranslater(conversation.getDate(), "dd.MM.yyyy", true, ""));
            } else {
                dateView.setText("");
            }

            View background = ((ConversationViewHolder) holder).background;
            // Unread conversations get a yellow background and read ones white. Both branches set
            // a colour, so a recycled row never keeps its previous one.
            if (conversation != null && !conversation.isReadAllMessages()) {
                background.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.messages_yellow));
            } else {
                background.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.white));
            }

            View indicatorCircleView = ((ConversationViewHolder) holder).indicator;
            // The indicator is shown whenever isReadMyLastMessage is false and hidden otherwise,
            // which resets recycled rows too.
            if (conversation != null && !conversation.isReadMyLastMessage()) {
                indicatorCircleView.setVisibility(View.VISIBLE);
            } else {
                indicatorCircleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadingPosition(position) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Public so callers can tell the spinner row apart. It relies on getItemAtPosition returning
     * null at that slot.
     */
    public boolean isLoadingPosition(int position) {
        return getItemAtPosition(position) == null;
    }

    private static class ConversationViewHolder extends RecyclerView.ViewHolder {

        private TextView vacancyTitle;
        private TextView companyTitle;
        private TextView state;
        private TextView date;
        private View background;
        private View indicator;

        ConversationViewHolder(View itemView) {
            super(itemView);
            this.vacancyTitle = (TextView) itemView.findViewById(R.id.vacancy_title);
            this.companyTitle = (TextView) itemView.findViewById(R.id.company_title);
            this.state = (TextView) itemView.findViewById(R.id.state);
            this.date = (TextView) itemView.findViewById(R.id.date);
            this.background = itemView.findViewById(R.id.list_item);
            this.indicator = itemView.findViewById(R.id.indicator_circle);
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoading);
        }
    }

    public void addConversationsPage(GsonConversations gsonConversations) {

        // Each page overwrites the total, so the latest server count decides when
        // onDataLoadRequest stops asking.
        mTotalCount = gsonConversations.getMetadata().resultset.count;

        List<Conversation> conversations = new ArrayList<>();

        List<GsonConversations.ConversationItem> conversationList = gsonConversations.getConversations();
        // Wraps each raw item in a new Conversation through setGsonConversation, keeping the page
        // order.
        for (GsonConversations.ConversationItem item : conversationList) {
            Conversation conversation = new Conversation();
            conversation.setGsonConversation(item);
            conversations.add(conversation);
        }

        // Cleared before appending so the next scroll can request another page once these rows are
        // in place.
        mIsLoading = false;

        addAll(conversations);
        // A full refresh after appending, which rebinds every visible row.
        notifyDataSetChanged();
    }
}
