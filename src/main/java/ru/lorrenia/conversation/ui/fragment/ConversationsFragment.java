/*
 * Passes every user action to the injected presenter, and every load and reload carries
 * getResumeId(). The presenter answers through the view methods. setConversations replaces the
 * adapter's rows with a first page, and addConversations appends later pages. The progress, error
 * and empty methods switch the screen state, and the title shows the count. The offset for paging
 * is taken from the adapter's item count, so it grows with each page appended.
 */
package ru.lorrenia.conversation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.conversation.mvp.model.Conversation;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.presenter.ConversationsPresenter;
import ru.lorrenia.conversation.mvp.view.ConversationsView;
import ru.lorrenia.conversation.ui.activity.ConversationActivity;
import ru.lorrenia.conversation.ui.adapter.ConversationsAdapter;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.adapter.listener.OnLoadMoreListener;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

/**
 * Список откликов: all of the user's replies, or those of one resume when a resume id is given.
 * Paged by scrolling, refreshed by a pull; a tap opens the reply, and a reply changed there reloads
 * the list.
 */
public class ConversationsFragment extends RecyclerMvpFragment<ConversationsAdapter>
        implements ConversationsView, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        ClickableAdapter.OnItemElementClickListener<Conversation> {

    /**
     * Argument key for the resume id; newInstance writes it and getResumeId reads it back.
     */
    public static final String RESUME_ID = "ru.lorrenia.conversation.ui.fragment.resume.id";

    /**
     * Set by the binder's bind method, not by this class, so it must not be made private.
     */
    @InjectPresenter
    ConversationsPresenter mConversationsPresenter;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Used with a resume id to show only that resume's replies; a fragment created without
     * arguments lists all of them.
     */
    public static Fragment newInstance(Integer resumeId) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESUME_ID, resumeId);

        ConversationsFragment fragment = new ConversationsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 0 means all replies rather than those of one resume.
     */
    private int getResumeId() {
        Bundle bundle = getArguments();
        // getInt also gives 0 when the key is missing, so both cases mean all replies.
        return bundle == null ? 0 : bundle.getInt(RESUME_ID);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionBarTitle(R.string.conversations);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);

        ConversationsAdapter adapter = new ConversationsAdapter(getRecyclerView(), this);
        adapter.addOnItemElementClickListener(R.id.list_item, this);
        setAdapter(adapter);

        // First page: offset 0 and false, whereas onLoadMore passes the shown row count and true.
        mConversationsPresenter.loadConversations(0, false, getResumeId());

        // Retry reloads from scratch, as a pull does, with the same resume id.
        view.findViewById(R.id.action_retry).setOnClickListener(v ->
                mConversationsPresenter.reloadConversations(getResumeId()));
    }

    @Override
    public void onRefresh() {
        mConversationsPresenter.reloadConversations(getResumeId());
    }

    /**
     * The next page starts after the rows already shown.
     */
    @Override
    public void onLoadMore() {
        // With 20 rows in the adapter, the request asks for rows from offset 20.
        mConversationsPresenter.loadConversations(getAdapter().getItemCount(), true, getResumeId());
    }

    @Override
    public void showProgress() {
        // A pull-to-refresh spinner is stopped first, so the full-screen progress is the only
        // indicator.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        showProgressAll();
    }

    @Override
    public void hideProgress() {
        // The pull spinner must stop here too, or it keeps spinning after the data arrives.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        showContent();
    }

    @Override
    public void showError(String message) {
        // An error while signed out sends the user to authentication instead of the retry message.
        if (!AuthManager.userIsAuth()) {
            showAuth();
        } else {
            showMessage();
        }
    }

    @Override
    public void showEmptyContent() {
        showEmpty();
    }

    /**
     * The title carries the number of replies, e.g. "Сообщения (3)".
     */
    @Override
    public void setTitle(int count) {
        setActionBarTitle(String.format("%s (%d)", getString(R.string.conversations), count));
    }

    @Override
    public void setConversations(GsonConversations gsonConversations) {
        // A first page replaces the list.
        getAdapter().clear();
        getAdapter().addConversationsPage(gsonConversations);
        showContent();
    }

    @Override
    public void addConversations(GsonConversations gsonConversations) {
        // Later pages are appended without clearing and without switching the screen state, unlike
        // setConversations.
        getAdapter().addConversationsPage(gsonConversations);
    }

    @Override
    public void onItemElementClick(View view, Conversation item, int position) {
        // A null item opens nothing.
        if (item != null) {
            Intent intent = new Intent(getContext(), ConversationActivity.class);
            intent.putExtra(ConversationFragment.EXTRA_DETAILS_ID, item.getIdentifier());
            // 9876 must equal the request code tested in onActivityResult, or a changed reply
            // would not reload the list.
            startActivityForResult(intent, 9876);
        }
    }

    /**
     * A reply answered or read on its screen comes back with RESULT_OK; the list is reloaded to show
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled result, leaves the list as it is.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9876 && resultCode == Activity.RESULT_OK) {
            mConversationsPresenter.reloadConversations(getResumeId());
        }
    }
}
