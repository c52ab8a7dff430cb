/*
 * Shows the messages of one conversation in a list and lets the user send new ones. It serves as
 * the ConversationView for ConversationPresenter and reloads on a bottom swipe or a retry tap. The
 * conversation id travels from newInstance in the arguments and is read by
 * getArgumentConversationId for each presenter call. onViewCreated binds views, creates or reuses
 * the MessagesAdapter and starts the first load, and the presenter answers through setMessages,
 * addMessage and the progress and error methods. Unread conversations are marked read once shown,
 * addMessage and setReadMessages set RESULT_OK on the host activity, and taps on the header
 * chevrons open the matching vacancy or resume screen.
 */
package ru.lorrenia.conversation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversationMessages;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.Message;
import ru.lorrenia.conversation.mvp.presenter.ConversationPresenter;
import ru.lorrenia.conversation.mvp.view.ConversationView;
import ru.lorrenia.conversation.ui.adapter.MessagesAdapter;
import ru.lorrenia.resume.ui.activity.edit.EditMVPActivity;
import ru.lorrenia.ui.activity.vacancy.VacancyFragmentActivity;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;
import ru.lorrenia.util.StringUtils;

/**
 * Фрагмент который отображает сообщения
 */
public class ConversationFragment extends RecyclerMvpFragment<MessagesAdapter> implements ConversationView, SwipyRefreshLayout.OnRefreshListener, ClickableAdapter.OnItemElementClickListener<Message> {

    /**
     * Argument key for the conversation id; newInstance writes it and getArgumentConversationId
     * reads it.
     */
    public static final String EXTRA_DETAILS_ID = "ru.lorrenia.conversation.ui.fragment.conversations.id";

    @BindView(R.id.create_message_edit_text)
    EditText mMessageEditText;

    @BindView(R.id.send_message_button)
    View mSendButton;

    @BindView(R.id.send_message_progress)
    ProgressBar mSendMessageProgress;

    @BindView(R.id.action_retry)
    View mRetryButton;

    /**
     * Found by hand in onViewCreated, not through ButterKnife.
     */
    private SwipyRefreshLayout mSwipyRefreshLayout;

    @InjectPresenter
    ConversationPresenter mConversationPresenter;

    public static Fragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DETAILS_ID, id);

        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // With no arguments there is no conversation to show, so the host activity is finished,
        // but the rest of onCreate still runs.
        if (bundle == null) {
            getActivity().finish();
        }

        setHasOptionsMenu(true);
        // Works with isLoadSavedListAdapter in onViewCreated, which then takes the adapter from
        // getAdapter instead of building a new one.
        setHasSavedAdapter(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_messages_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is set before ButterKnife.bind, and refreshes go to this fragment's onRefresh.
        mSwipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_bottom);
        mSwipyRefreshLayout.setColorSchemeResources(R.color.gold);
        mSwipyRefreshLayout.setOnRefreshListener(this);

        ButterKnife.bind(this, view);

        setActionBarTitle(R.string.conversation);

        MessagesAdapter adapter;
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new MessagesAdapter();
            setAdapter(adapter);
        }

        RecyclerView listView = getRecyclerView();
        // Only taps on these two header ids reach onItemElementClick.
        adapter.addOnItemElementClickListener(R.id.vacancy_chevron_header, this);
        adapter.addOnItemElementClickListener(R.id.resume_chevron_header, this);
        listView.setAdapter(adapter);

        // Each view creation loads the messages again, even when the adapter was reused.
        mConversationPresenter.loadMessages(getArgumentConversationId());

        initMessageList();
        initSendButton();
    }

    @Override
    public void showProgress() {
        showProgressAll();
    }

    @Override
    public void hideProgress() {
        // Content is shown here only when a swipe refresh was running; in other cases setMessages
        // shows it.
        if (mSwipyRefreshLayout.isRefreshing()) {
            mSwipyRefreshLayout.setRefreshing(false);
            showContent();
        }
    }

    @Override
    public void showError(String error) {
        // A user who is not signed in gets the auth view; otherwise the base class message view
        // appears and the error text is not used.
        if (!AuthManager.userIsAuth()) {
            showAuth();
        } else {
            showMessage();
        }
    }

    @Override
    public void setTitle(int newCountConversation) {

    }

    @Override
    public void setMessages(GsonConversations.ConversationItem conversationItem) {
        // Clearing first makes each load replace the list rather than append to it, so a swipe in
        // either direction reloads every message.
        getAdapter().clear();
        getAdapter().setMessages(conversationItem);
        showContent();
        scrollToEnd();

        // An unread conversation is reported as read through the presenter right after it is
        // shown.
        if (!conversationItem.isRead) {
            mConversationPresenter.readMessages(getArgumentConversationId());
        }
    }

    @Override
    public void setMessages(GsonConversationMessages gsonConversationMessages) {

    }

    @Override
    public void addMessages(GsonConversationMessages gsonConversationMessages) {

    }

    @Override
    public void addMessage(String tempId, Message message) {
        // The field is cleared only after a confirmed send, so showSendError leaves the text in
        // place for another try.
        mMessageEditText.setText("");
        getAdapter().addMessage(message);
        hideSendProgress();
        scrollToEnd();
        // RESULT_OK lets the activity that opened this screen know the conversation changed.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void showSendError() {
        showContent();
        hideSendProgress();
        // The application context lets the toast show without needing this fragment's activity.
        Toast.makeText(App.getContext(), App.getAppResources().getString(R.string.fail_send), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSendProgress() {
        // Input and button stay disabled until addMessage or showSendError calls hideSendProgress.
        mSendMessageProgress.setVisibility(View.VISIBLE);
        mSendButton.setEnabled(false);
        mMessageEditText.setEnabled(false);
    }

    @Override
    public void hideSendProgress() {
        mSendMessageProgress.setVisibility(View.GONE);
        mSendButton.setEnabled(true);
        mMessageEditText.setEnabled(true);
    }

    @Override
    public void setReadMessages() {
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void showEndListProgress() {

    }

    @Override
    public void hideEndListProgress(int totalCount) {

    }

    @Override
    public void setTotalCount(int totalCount) {

    }

    @Override
    public void showHideSendPanel() {

    }

    @Override
    public void showFormConnectionLost() {

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        mConversationPresenter.loadMessages(getArgumentConversationId());
    }

    private String getArgumentConversationId() {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(EXTRA_DETAILS_ID);
    }

    @Override
    public void onItemElementClick(View view, Message item, int position) {
        Intent intent;
        // The ids come from the adapter's header data, not from the tapped message; other element
        // ids do nothing.
        switch (view.getId()) {
            case R.id.resume_chevron_header:
                intent = new Intent(getActivity(), EditMVPActivity.class);
                intent.putExtra("ru.lorrenia.resume.ui.activity.edit.resume.extra.resume.id", getAdapter().getResumeId());
                startActivity(intent);
                break;
            case R.id.vacancy_chevron_header:
                intent = new Intent(getActivity(), VacancyFragmentActivity.class);
                intent.putExtra("ru.lorrenia.ui.argument.vacancy.id", getAdapter().getVacancyId());
                startActivity(intent);
                break;
        }
    }

    private void initMessageList() {
        mRetryButton.setOnClickListener(v -> mConversationPresenter.loadMessages(getArgumentConversationId()));
    }

    private void hideKeyBoard(View v) {
        InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE));
        // Hides the keyboard only while the input method is active.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // Скрываем клавиатуру
    }

    private void initSendButton() {
        mSendButton.setOnClickListener(v -> {
            hideKeyBoard(mMessageEditText);
            // Nothing is sent when the text from StringUtils.getClearString is empty; the first
            // argument is always an empty string and the last is null.
            String message = StringUtils.getClearString(mMessageEditText);
            if (!message.isEmpty()) {
                mConversationPresenter.sendMessage("", getArgumentConversationId(), message, null);
            }
        });
    }
}
