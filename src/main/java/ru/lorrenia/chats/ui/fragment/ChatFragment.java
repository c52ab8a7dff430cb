/*
 * Runs a one-to-one chat screen. It reads the conversation, its type and a block status from the
 * fragment arguments, loads history through ConversationPresenter and shows it through
 * ChatAdapter. Sending starts at the send button: text is sent at once, while an attached file is
 * first uploaded by FilesPresenter and the text follows in setFileId. Both paths share a random
 * temp id, so the local row can later be replaced by the server's message. Live messages arrive
 * over ChatServerConnection, held between onResume and onPause, and are passed to
 * ChatPresenter.incomingMessage. Block and friendship state in mUserBanned and in the shared
 * ContactManager contact decide which bottom panel and menu items appear, and changes go out to
 * other screens as local broadcasts.
 */
package ru.lorrenia.chats.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.io.File;
import java.util.UUID;
import java.util.regex.Pattern;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.chats.app.ChatServerConnection;
import ru.lorrenia.chats.app.EchoConnectionStatus;
import ru.lorrenia.chats.app.EchoWebSocketListener;
import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.mvp.model.ChatMessage;
import ru.lorrenia.chats.mvp.model.ChatsConversation;
import ru.lorrenia.chats.mvp.presenter.ChatPresenter;
import ru.lorrenia.chats.mvp.presenter.ChatsPresenter;
import ru.lorrenia.chats.mvp.view.ChatView;
import ru.lorrenia.chats.mvp.view.ChatsView;
import ru.lorrenia.chats.ui.adapter.ChatAdapter;
import ru.lorrenia.contacts.manager.ContactManager;
import ru.lorrenia.contacts.mvp.presenter.ContactPresenter;
import ru.lorrenia.contacts.mvp.view.ContactView;
import ru.lorrenia.contacts.ui.activity.ContactActivity;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversationMessages;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.Message;
import ru.lorrenia.conversation.mvp.presenter.ConversationPresenter;
import ru.lorrenia.conversation.mvp.presenter.FilesPresenter;
import ru.lorrenia.conversation.mvp.view.ConversationView;
import ru.lorrenia.conversation.mvp.view.FilesView;
import ru.lorrenia.materialfilepicker.ui.FilePickerActivity;
import ru.lorrenia.profile.mvp.model.gson.FriendshipKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.resume.ui.layout.ChipsLayout;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.adapter.listener.OnLoadMoreListener;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;
import ru.lorrenia.util.StringUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ChatFragment extends RecyclerMvpFragment<ChatAdapter>
        implements ChatView, ChatsView, ConversationView, ContactView, FilesView,
        EchoWebSocketListener, SwipyRefreshLayout.OnRefreshListener,
        ClickableAdapter.OnItemElementClickListener<ChatMessage>, OnLoadMoreListener {

    /**
     * Action of the local broadcast sent by sendBroadcastAdd. It carries a ChatConversation under
     * the add.item key.
     */
    public static final String ADD_ITEM_BROADCAST =
            "ru.lorrenia.chats.ui.fragment.chat.add.item";
    public static final String UPDATE_ITEM_BROADCAST =
            "ru.lorrenia.chats.ui.fragment.chat.update.item";
    /**
     * Action sent from setNewStatus after a block or unblock. Its extra holds a ChatConversation
     * with only the conversation id and the new status, null when unblocked.
     */
    public static final String UPDATE_ITEM_STATUS_BROADCAST =
            "ru.lorrenia.chats.ui.fragment.chat.update.item.status";
    /**
     * The getArgument helpers read back these argument keys. The type decides whether history is
     * loaded (1 to 3) and where the header data comes from (2 and 3).
     */
    public static final String EXTRA_CHAT_CONVERSATION =
            "ru.lorrenia.chats.ui.fragment.chat.conversation";
    public static final String EXTRA_CHAT_CONVERSATION_TYPE =
            "ru.lorrenia.chats.ui.fragment.chat.conversation.type";
    public static final String EXTRA_CHAT_STATUS =
            "ru.lorrenia.chats.ui.fragment.chat.status";

    /**
     * Matched in onRequestPermissionsResult to recognise the storage request made by
     * insertDummyContactWrapper.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 22345;

    /**
     * Upper bound in characters for one text message. In initSendButton a 15000-character text is
     * sent, and a 15001-character one is refused with a snackbar.
     */
    private static final int MAX_CHAT_SIZE = 15000;

    /**
     * Looked up by id in onViewCreated rather than bound by ButterKnife. changeChatSize rewrites
     * its margins to leave room for the bottom panel in use.
     */
    private SwipyRefreshLayout mSwipyRefreshLayout;

    @BindView(R.id.create_message_edit_text)
    EditText mMessageEditText;
    @BindView(R.id.more_button)
    View mMoreButton;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.info_skills_chips)
    ChipsLayout mInfoSkillsChips;
    @BindView(R.id.send_attach_button)
    View mSendAttachButton;
    @BindView(R.id.send_message_button)
    View mSendButton;
    @BindView(R.id.send_message_panel)
    View mSendMessagePanel;
    @BindView(R.id.contact_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.contact_toolbar_desc)
    TextView mToolbarDesc;
    @BindView(R.id.block_user_panel)
    View mBlockUserPanel;
    @BindView(R.id.block_user_text)
    TextView mBlockUserText;
    @BindView(R.id.ic_hidden)
    View mIcHidden;
    @BindView(R.id.ic_hidden_gray)
    View mIcHiddenGray;
    @BindView(R.id.button_unblock_user)
    View mButtonUnblockUser;

    @BindView(R.id.progress) View mProgressView;
    @BindView(R.id.message) View mLostConnection;
    @BindView(R.id.action_retry) View mRetryButton;
    @BindView(R.id.cancel_button)
    View mCancelButton;

    /**
     * Filled through ChatFragment$$PresentersBinder, which assigns these package-private fields
     * directly.
     */
    @InjectPresenter
    ChatPresenter mChatPresenter;
    @InjectPresenter
    ChatsPresenter mChatsPresenter;
    @InjectPresenter
    ConversationPresenter mConversationPresenter;
    @InjectPresenter
    ContactPresenter mContactPresenter;
    @InjectPresenter
    FilesPresenter mFilesPresenter;

    /**
     * Released in onDestroyView, after which the bound views must not be used.
     */
    private Unbinder mUnbinder;
    /**
     * Holds the RxView and RxTextView subscriptions made by the init methods. Clearing it in
     * onDestroyView stops their handlers from running on a destroyed view.
     */
    private CompositeSubscription mCompositeSub;
    private ChatServerConnection mChatServerConnection;

    /**
     * Path and display name of the picked attachment. An empty path means no attachment, which
     * initSendButton and setMessages test with TextUtils.isEmpty.
     */
    private String mFilePath;
    private String mFileName;
    /**
     * Block state: "banned_to" shows the he_banned_you text, "banned_from" shows you_banned_him
     * with an unblock button, and empty means no block. setMessages, firstLoad and initMoreButton
     * read it.
     */
    private String mUserBanned;
    /**
     * Copy of the draft text kept by initSaveMessageEditText. setMessages writes it back into the
     * edit text, so a reload does not lose what was typed.
     */
    private String mBuffMessage;


    /**
     * With no arguments, onCreate finishes the host activity. The argument helpers then fall back
     * to an empty ChatConversation, type 0 and an empty status.
     */
    public static Fragment newInstance() {
        return new ChatFragment();
    }

    /**
     * Stores the conversation and type. No status key is written, so getArgumentStatus returns
     * null and the block state starts empty.
     */
    public static Fragment newInstance(ChatConversation chatConversation, int conversationType) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CHAT_CONVERSATION, chatConversation);
        args.putInt(EXTRA_CHAT_CONVERSATION_TYPE, conversationType);
        Fragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument form plus a block status string, which onViewCreated turns into the
     * bottom-panel state.
     */
    public static Fragment newInstance(ChatConversation chatConversation,
                                       String status,
                                       int conversationType) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CHAT_CONVERSATION, chatConversation);
        args.putString(EXTRA_CHAT_STATUS, status);
        args.putInt(EXTRA_CHAT_CONVERSATION_TYPE, conversationType);
        Fragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments again on every call. A missing bundle gives a new empty conversation; a
     * bundle without the key gives null.
     */
    private ChatConversation getArgumentConversation() {
        Bundle bundle = getArguments();
        return bundle == null
                ? new ChatConversation()
                : (ChatConversation) bundle.getParcelable(EXTRA_CHAT_CONVERSATION);
    }

    private int getArgumentConversationType() {
        Bundle bundle = getArguments();
        return bundle == null ? 0 : bundle.getInt(EXTRA_CHAT_CONVERSATION_TYPE);
    }

    /**
     * Returns empty without a bundle but null when the bundle has no status key, as after the
     * two-argument newInstance. onViewCreated checks for that null.
     */
    private String getArgumentStatus() {
        Bundle bundle = getArguments();
        return bundle == null ? "" : bundle.getString(EXTRA_CHAT_STATUS);
    }

    /**
     * Null for a chat not yet created on the server. addMessage fills it in after the first
     * successful send.
     */
    private String getConversationId() {
        return getArgumentConversation().getConversationId();
    }

    /**
     * Finishes the host activity when arguments are missing or ContactManager holds no contact,
     * since handlers below read the current contact. The status receiver registered here is
     * unregistered in onDestroyView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null || ContactManager.getInstance().isEmptyContact()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        mCompositeSub = new CompositeSubscription();
        mChatServerConnection = new ChatServerConnection();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                    mUpdateItemStatus,
                    new IntentFilter("ru.lorrenia.contacts.ui.fragment.ContactFragment.change.status.broadcast"));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, parent, false);
    }

    /**
     * Sets up the screen in a fixed order. The refresh layout comes first, then the ButterKnife
     * views, toolbar text, block state, adapter and layout manager. Only then do firstLoad and the
     * listeners run, and they rely on those views and on mUserBanned being set.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipyRefreshLayout = (SwipyRefreshLayout)view.findViewById(R.id.swipe_refresh_layout_bottom);
        mSwipyRefreshLayout.setColorSchemeResources(R.color.gold);
        mSwipyRefreshLayout.setOnRefreshListener(this);

        mUnbinder = ButterKnife.bind(this, view);
        // The full name becomes the title, with the company as subtitle. Without a full name, the
        // company becomes the title and the subtitle keeps its layout visibility.
        if (!TextUtils.isEmpty(getArgumentConversation().getFullName())) {
            mToolbarTitle.setText(getArgumentConversation().getFullName());
            if (!TextUtils.isEmpty(getArgumentConversation().getCompanyName())){
                mToolbarDesc.setVisibility(View.VISIBLE);
                mToolbarDesc.setText(getArgumentConversation().getCompanyName());
            }
        } else {
            mToolbarTitle.setText(getArgumentConversation().getCompanyName());
        }

        if (getArgumentStatus() != null) {
            mUserBanned = getArgumentStatus();
            switch (mUserBanned) {
                // The other user blocked this one. The list margin becomes chat_you_blocked, the
                // block panel appears with the gray icon, and there is no unblock button.
                case "banned_to":
                    changeChatSize((int)getResources().getDimension(R.dimen.chat_you_blocked));
                    mSendMessagePanel.setVisibility(View.GONE);
                    mBlockUserPanel.setVisibility(View.VISIBLE);
                    mIcHidden.setVisibility(View.GONE);
                    mIcHiddenGray.setVisibility(View.VISIBLE);
                    mButtonUnblockUser.setVisibility(View.GONE);
                    mBlockUserText.setText(App.getAppResources().getString(R.string.he_banned_you));
                    break;
                case "banned_from":
                    setBannedFrom();
                    break;
                // Any other status, including an empty one, gives the normal layout with no
                // attachment.
                default:
                    setChatNormal();
                    clearFile();
                    break;
            }
        } else {
            mUserBanned = "";
            setChatNormal();
            clearFile();
        }

        ChatAdapter adapter;
        // Keeps the adapter the base fragment already holds when isLoadSavedListAdapter says so.
        // Otherwise it creates one tied to this conversation id.
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new ChatAdapter(getRecyclerView(), this, getConversationId());
            setAdapter(adapter);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);

        RecyclerView listView = getRecyclerView();

        // Only clicks on the vacancy and resume header chevrons are routed to onItemElementClick.
        adapter.addOnItemElementClickListener(R.id.vacancy_chevron_header, this);
        adapter.addOnItemElementClickListener(R.id.resume_chevron_header, this);

        listView.setLayoutManager(mLayoutManager);
        listView.setAdapter(adapter);

        // Reset before firstLoad, so a newly created view starts with no attachment and no saved
        // draft.
        mFilePath = "";
        mFileName = "";
        mBuffMessage = "";

        firstLoad();
        initMessageList();
        initSendButton();
        initSendAttachButton();
        initMessageEdit();
        initUnblockUserButton();
        initCancelButton();
        initMoreButton();
        initToolbar();
        initRetryButton();
        initSaveMessageEditText();
    }

    private void initCancelButton() {
        mCancelButton.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    /**
     * Normal state: list bottom margin chat_normal, send panel visible, block panel hidden.
     */
    private void setChatNormal() {
        changeChatSize((int) getResources().getDimension(R.dimen.chat_normal));
        mSendMessagePanel.setVisibility(View.VISIBLE);
        mBlockUserPanel.setVisibility(View.GONE);
    }

    /**
     * State when this user blocked the other: block panel with the colored icon and the unblock
     * button, which initUnblockUserButton wires to removeContact.
     */
    private void setBannedFrom() {
        changeChatSize((int)getResources().getDimension(R.dimen.chat_you_block_user));
        mSendMessagePanel.setVisibility(View.GONE);
        mBlockUserPanel.setVisibility(View.VISIBLE);
        mIcHidden.setVisibility(View.VISIBLE);
        mIcHiddenGray.setVisibility(View.GONE);
        mButtonUnblockUser.setVisibility(View.VISIBLE);
        mBlockUserText.setText(App.getAppResources().getString(R.string.you_banned_him));
    }

    /**
     * Replaces the refresh layout's params outright: full width, wrap height, a top margin of one
     * toolbar height and the given bottom margin. Each state's margin is therefore absolute, not
     * added to the previous one.
     */
    private void changeChatSize(int bottomMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) getResources().getDimension(R.dimen.toolbar_height), 0, bottomMargin);
        mSwipyRefreshLayout.setLayoutParams(params);
        mSwipyRefreshLayout.requestLayout();
    }

    /**
     * Connects the socket with this fragment as listener on every resume. onPause disconnects, so
     * the connection is held only while the screen is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        mChatServerConnection.connect(this);
        mChatServerConnection.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mChatServerConnection.disconnect();
    }

    /**
     * Unbinds the views, drops the Rx subscriptions and unregisters the status receiver added in
     * onCreate.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        mCompositeSub.clear();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                    mUpdateItemStatus);
        }
    }

    @Override
    public void onNewMessage(String message) {
        // The raw socket payload goes to ChatPresenter.incomingMessage together with this chat's
        // id.
        mChatPresenter.incomingMessage(message, getConversationId());
    }

    @Override
    public void onStatusChange(EchoConnectionStatus status) {

    }

    @Override
    public void onAddUnread() {

    }

    @Override
    public void onIsRead() {

    }

    @Override
    public void showProgress() {
        showProgressAll();
    }

    @Override
    public void onRequested() {

    }

    @Override
    public void onRejected() {

    }

    @Override
    public void hideProgress() {
        // Acts only while a swipe refresh is spinning, and shows the content at that point.
        if (mSwipyRefreshLayout.isRefreshing()) {
            mSwipyRefreshLayout.setRefreshing(false);
            showContent();
        }
    }

    @Override
    public void showEmptyContent() {

    }

    @Override
    public void showError(String error) {
        // A user who is not signed in gets the auth state; otherwise the base fragment's message
        // state is shown.
        if (!AuthManager.userIsAuth()) {
            showAuth();
        } else {
            showMessage();
        }
    }

    @Override
    public void setChats(ChatsConversation chatsConversations) {
        // Fills the toolbar and the adapter's vacancy and resume header from the first
        // conversation in the result, then reloads and scrolls. It also marks messages read when
        // the argument conversation is unread. An empty result changes nothing.
        if (!chatsConversations.getItems().isEmpty()) {
            if (!TextUtils.isEmpty(chatsConversations.getItems().get(0).getFullName())) {
                mToolbarTitle.setText(chatsConversations.getItems().get(0).getFullName());
                if (!TextUtils.isEmpty(chatsConversations.getItems().get(0).getCompanyName())) {
                    mToolbarDesc.setVisibility(View.VISIBLE);
                    mToolbarDesc.setText(chatsConversations.getItems().get(0).getCompanyName());
                }
            } else if (!TextUtils.isEmpty(chatsConversations.getItems().get(0).getCompanyName())) {
                mToolbarTitle.setText(chatsConversations.getItems().get(0).getCompanyName());
            }
            getAdapter().setVacancyId(chatsConversations.getItems().get(0).getVacancyId());
            getAdapter().setVacancyName(chatsConversations.getItems().get(0).getVacancyName());
            getAdapter().setResumeId(chatsConversations.getItems().get(0).getResumeId());
            getAdapter().setResumeName(chatsConversations.getItems().get(0).getResumeName());
            getAdapter().reload();

            showContent();
            scrollToEnd();

            if (!getArgumentConversation().getIsRead()) {
                mConversationPresenter.readMessages(getConversationId());
            }
        }
    }

    @Override
    public void addChats(ChatsConversation chatsConversations) {

    }

    @Override
    public void setTitle(int totalCount) {

    }

    @Override
    public void setMessages(GsonConversations.ConversationItem gsonConversation) {

    }

    /**
     * Replaces the list with the first page. Other types take the header from the argument
     * conversation and show it at once. Afterwards the bottom panel follows mUserBanned, and the
     * draft and any attachment chip are restored.
     */
    @Override
    public void setMessages(GsonConversationMessages gsonConversationMessages) {
        // Types 2 and 3 take the header data from a separate conversation request
        if (getArgumentConversationType() == 2 ||
                getArgumentConversationType() == 3) {
            getAdapter().clear();
            getAdapter().setGlobalCount(gsonConversationMessages.getMetadata().resultset.count);
            getAdapter().addMessages(gsonConversationMessages.getMessages());
            // The header for these types is requested by id through ChatsPresenter.
            mChatsPresenter.listConversationsById(getConversationId());
        } else {
            getAdapter().clear();
            getAdapter().setVacancyId(getArgumentConversation().getVacancyId());
            getAdapter().setVacancyName(getArgumentConversation().getVacancyName());
            getAdapter().setResumeId(getArgumentConversation().getResumeId());
            getAdapter().setResumeName(getArgumentConversation().getResumeName());
            getAdapter().setGlobalCount(gsonConversationMessages.getMetadata().resultset.count);
            getAdapter().setMessages(gsonConversationMessages.getMessages());

            showContent();
            scrollToEnd();

            if (!getArgumentConversation().getIsRead()) {
                mConversationPresenter.readMessages(getConversationId());
            }
        }

        // firstLoad hid both panels before the request. This puts back the one that matches the
        // block state.
        switch (mUserBanned) {
            case "banned_to":
                mSendMessagePanel.setVisibility(View.GONE);
                mBlockUserPanel.setVisibility(View.VISIBLE);
                mBlockUserText.setText(App.getAppResources().getString(R.string.he_banned_you));
                break;
            case "banned_from":
                mSendMessagePanel.setVisibility(View.GONE);
                mBlockUserPanel.setVisibility(View.VISIBLE);
                mBlockUserText.setText(App.getAppResources().getString(R.string.you_banned_him));
                break;
            default:
                mSendMessagePanel.setVisibility(View.VISIBLE);
                mBlockUserPanel.setVisibility(View.GONE);
                break;
        }
        // Restores the draft buffered by initSaveMessageEditText.
        mMessageEditText.setText(mBuffMessage);
        if (!TextUtils.isEmpty(mFilePath)) {
            mInfoSkillsChips.removeAllViews();
            mInfoSkillsChips.addChipsView(mFileName, viewId -> clearFile());
            mInfoSkillsChips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addMessages(GsonConversationMessages gsonConversationMessages) {
        // Next page requested from onLoadMore. The adapter's setMessages decides how it merges
        // with the rows already shown.
        getAdapter().setMessages(gsonConversationMessages.getMessages());
    }

    @Override
    public void addMessage(String tempId, Message message) {
        // The first message of a new chat (type 4) created the conversation: its id is kept, so
        // later messages go into it and live events for it are shown.
        if (getConversationId() == null && message.conversation != null) {
            getArgumentConversation().setConversationId(message.conversation.id);
            // With the stored type now 3, a later firstLoad fetches history and setMessages
            // fetches the header by id.
            getArguments().putInt(EXTRA_CHAT_CONVERSATION_TYPE, 3);
            getAdapter().setConversationId(message.conversation.id);
        }
        // While an attachment is still set, the server's file record takes the local file name as
        // both title and name.
        if (message.file != null && !TextUtils.isEmpty(mFileName)) {
            message.file.title = mFileName;
            message.file.name = mFileName;
        }
        // Swaps the local row created under tempId for the server's message.
        getAdapter().updateRow(tempId, message);
    }

    /**
     * Local echo of a sent message. It clears the draft and input, re-enables the send button
     * disabled in initSendButton, and adds the row. It then drops the attachment and announces the
     * message through ChatPresenter.sendBroadcastAdd with true.
     */
    @Override
    public void addMessage(ChatMessage chatMessage) {
        if (getActivity() != null) {
            mBuffMessage = "";
            mMessageEditText.setText("");
            mMessageEditText.requestFocus();

            mSendButton.setEnabled(true);

            getAdapter().addMessage(chatMessage);

            hideSendProgress();
            clearFile();
            scrollToEnd();

            mChatPresenter.sendBroadcastAdd(chatMessage, true);

            // RESULT_OK lets the activity that opened this screen see that the conversation
            // changed.
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void showSendError() {
        // Every send failure reported here shows the he_banned_you text.
        showSnackBar(getString(R.string.he_banned_you));
    }

    @Override
    public void showSendProgress() {

    }

    @Override
    public void hideSendProgress() {

    }

    @Override
    public void setReadMessages() {
        // Sets RESULT_OK on the host activity when messages were marked read.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void showMessage(ChatMessage chatMessage) {
        // An incoming message with a file id goes through FilesPresenter.getFileById first; one
        // without goes straight to showMessageWithFile.
        if (!TextUtils.isEmpty(chatMessage.getFileId())) {
            mFilesPresenter.getFileById(chatMessage);
        } else {
            showMessageWithFile(chatMessage);
        }
    }

    @Override
    public void showMessageWithFile(ChatMessage chatMessage) {
        // Marks the conversation read, appends the message and scrolls. The broadcast uses false,
        // unlike the true that addMessage uses for this user's own messages.
        mConversationPresenter.readMessages(getConversationId());

        getAdapter().addMessage(chatMessage);

        scrollToEnd();

        mChatPresenter.sendBroadcastAdd(chatMessage, false);
    }

    @Override
    public void setIsReadMessage(ChatMessage chatMessage) {
        // Updates the read state of one row and forwards it through
        // ChatPresenter.sendBroadcastUpdate.
        getAdapter().setIsReadMessage(chatMessage);

        mChatPresenter.sendBroadcastUpdate(chatMessage);
    }

    @Override
    public void sendBroadcastAdd(ChatConversation chatConversation) {
        // Posts the conversation under ADD_ITEM_BROADCAST. sendBroadcastUpdate does the same under
        // UPDATE_ITEM_BROADCAST with its own extra key.
        Intent intentReloadItem = new Intent(ADD_ITEM_BROADCAST);
        intentReloadItem.putExtra("ru.lorrenia.chats.ui.fragment.add.item.key", chatConversation);
        App.sendLocalBroadcast(intentReloadItem);
    }

    @Override
    public void sendBroadcastUpdate(ChatConversation chatConversation) {
        Intent intentReloadItem = new Intent(UPDATE_ITEM_BROADCAST);
        intentReloadItem.putExtra("ru.lorrenia.chats.ui.fragment.update.item.key", chatConversation);
        App.sendLocalBroadcast(intentReloadItem);
    }

    @Override
    public void showEndListProgress() {
        // Appends a loading row. hideEndListProgress removes it and stores the server's total.
        getAdapter().addLoadingItem();
    }

    @Override
    public void hideEndListProgress(int totalCount) {
        getAdapter().setGlobalCount(totalCount);
        // removeItem(null) removes the loading row appended by showEndListProgress.
        getAdapter().removeItem(null);
    }

    @Override
    public void setTotalCount(int totalCount) {

    }

    @Override
    public void initPush(ChatsConversation chatsConversation) {

    }

    @Override
    public void showHideSendPanel() {
        // Hides both bottom panels and drops the attachment, which leaves no input on screen.
        mSendMessagePanel.setVisibility(View.GONE);
        mBlockUserPanel.setVisibility(View.GONE);
        clearFile();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A swipe in either direction reloads from the first page.
        firstLoad();
    }

    @Override
    public void onLoadMore() {
        // The offset for the next page is the row count minus one. With 21 rows, the request
        // starts at 20.
        int count = getAdapter().getItemCount() - 1;
        mConversationPresenter.loadMessagesByPage(count, getConversationId(), true);
    }

    private void firstLoad() {
        // Both panels are hidden first. Types 1 to 3 request page 0, and setMessages restores the
        // panels later. Any other type, such as a new chat, has nothing to load, so the refresh
        // stops, the content shows and the panel is set from mUserBanned right away.
        mSendMessagePanel.setVisibility(View.GONE);
        mBlockUserPanel.setVisibility(View.GONE);
        // Only conversation types 1-3 have a history to load from the server
        if (getArgumentConversationType() == 1 ||
                getArgumentConversationType() == 2 ||
                getArgumentConversationType() == 3) {
            mConversationPresenter.loadMessagesByPage(0, getConversationId(), false);
        } else {
            if (mSwipyRefreshLayout.isRefreshing()) {
                mSwipyRefreshLayout.setRefreshing(false);
            }
            showContent();
            switch (mUserBanned) {
                case "banned_to":
                    mSendMessagePanel.setVisibility(View.GONE);
                    mBlockUserPanel.setVisibility(View.VISIBLE);
                    mBlockUserText.setText(App.getAppResources().getString(R.string.he_banned_you));
                    break;
                case "banned_from":
                    mSendMessagePanel.setVisibility(View.GONE);
                    mBlockUserPanel.setVisibility(View.VISIBLE);
                    mBlockUserText.setText(App.getAppResources().getString(R.string.you_banned_him));
                    break;
                default:
                    mSendMessagePanel.setVisibility(View.VISIBLE);
                    mBlockUserPanel.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onItemElementClick(View v, ChatMessage item, int position) {
    }

    private void initMessageList() {
        // Retry reloads the first page.
        mRetryButton.setOnClickListener(v -> firstLoad());
    }


    private void initSendButton() {
        // Without a connection only a snackbar appears. Otherwise the button is disabled at once.
        // Every path that sends nothing re-enables it, and addMessage or showUploadError
        // re-enables it after a send.
        Subscription sSendButton = RxView.clicks(mSendButton).subscribe(aVoid -> {
            if (App.hasConnection()) {
                App.sendEventAnalytics("clickSendMessage", "userId=" + AuthManager.getUser().getUserId());
                mSendButton.setEnabled(false);
                String messageText = StringUtils.getClearString(mMessageEditText);
                if (!messageText.isEmpty() && messageText.length() > MAX_CHAT_SIZE) {
                    mSendButton.setEnabled(true);
                    showSnackBar(getString(R.string.chat_message_max_size));
                } else {
                    // One random id ties the local row to the server reply. With an attachment,
                    // the upload carries the id and setFileId reuses it.
                    String tempId = UUID.randomUUID().toString();
                    // An attachment takes precedence. The text is not sent here; setFileId reads
                    // it from the edit text again after the upload.
                    if (!TextUtils.isEmpty(mFilePath)) {
                        App.sendEventAnalytics("eventSendAttach", "userId=" + AuthManager.getUser().getUserId());
                        mFilesPresenter.uploadFile(tempId, mFilePath, mFileName);
                    } else if (!TextUtils.isEmpty(messageText)) {
                        // Sends to the server and then adds the local row under the same temp id.
                        sendMessage(tempId, messageText, null);
                        mChatPresenter.addMessage(tempId, getConversationId(), messageText,
                                mFileName, mFilePath);
                    } else {
                        mSendButton.setEnabled(true);
                    }
                }
            } else {
                showConnectionLost();
            }
        });
        mCompositeSub.add(sSendButton);
    }

    /**
     * Does nothing without a current contact. fileId is null for plain text and holds the uploaded
     * file's id otherwise.
     */
    private void sendMessage(String tempId, String message, String fileId) {
        if (ContactManager.getInstance().getCurrentContact() != null) {
            // Whenever a conversation id exists, this sends into it. Otherwise a new conversation
            // is created with the contact, with the file id in its first message.
            if ((ContactManager.getInstance().getCurrentContact().getFriendship() != null
                    && !ContactManager.getInstance().getCurrentContact().getFriendship()
                    .getStatus().equals("deleted"))
                    || getConversationId() != null) {
                if (getConversationId() != null) {
                    mConversationPresenter.sendMessage(tempId, getConversationId(), message, fileId);
                } else {
                    mConversationPresenter.createConversationByRecipient(tempId,
                            ContactManager.getInstance().getCurrentContact().getId(),
                            message, fileId);
                }
            } else {
                mConversationPresenter.createConversationByRecipient(tempId,
                        ContactManager.getInstance().getCurrentContact().getId(),
                        message, fileId);
            }
        }
    }

    private void initSendAttachButton() {
        Subscription sSendAttachButton = RxView.clicks(mSendAttachButton).subscribe(aVoid -> {
            if (App.hasConnection()) {
                App.sendEventAnalytics("clickOpenAttach", "userId=" + AuthManager.getUser().getUserId());
                // From API 23, storage access is a runtime permission, so the picker opens only
                // after insertDummyContactWrapper confirms it or obtains it.
                if (Build.VERSION.SDK_INT >= 23) {
                    insertDummyContactWrapper();
                } else {
                    openFilePicker();
                }
            } else {
                showConnectionLost();
            }
        });
        mCompositeSub.add(sSendAttachButton);
    }

    private void initMessageEdit() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)getRecyclerView().getLayoutManager();
        layoutManager.setStackFromEnd(true);
    }

    public void showConnectionLost() {
        showSnackBar(getString(R.string.lost_connection));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant opens the picker. A denial, or the empty result of an interrupted request, shows
        // a toast. Other request codes go to the base class.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker();
                } else {
                    Toast.makeText(App.getContext(),
                            App.getAppResources().getString(R.string.denied_write_external_storage),
                            Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void showPhoto(ProfileKtl contact) {

    }

    @Override
    public void showPersonal(ProfileKtl contact) {

    }

    @Override
    public void showExperience(ProfileKtl contact) {

    }

    @Override
    public void showEducation(ProfileKtl contact) {

    }

    @Override
    public void showCourses(ProfileKtl contact) {

    }

    @Override
    public void showSkills(ProfileKtl contact) {

    }

    @Override
    public void initQuestionsViews(ProfileKtl profile) {

    }

    @Override
    public void showIsBlocked(ProfileKtl contact) {

    }

    @Override
    public void showShadowProgress() {

    }

    @Override
    public void hideShadowProgress() {

    }

    @Override
    public void showSnackBar(String message) {
        // Anchors on the activity's main_content view and shows nothing when the fragment is
        // detached or that view is absent. The text is white on black.
        View view = null;
        if (getActivity() != null) {
            view = getActivity().findViewById(R.id.main_content);
        }
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();

            sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void setNewStatus(String userId, String status) {
        // "deleted" clears the block and restores the more menu and the normal layout. "banned"
        // makes this user the blocker. Any status, known or not, is written to the contact's
        // friendship and broadcast with the conversation id.
        ChatConversation chatConversation = new ChatConversation();
        chatConversation.setConversationId(getConversationId());
        switch (status) {
            case "deleted":
                mUserBanned = "";
                mMoreButton.setVisibility(View.VISIBLE);
                mMoreButton.setOnClickListener(v -> showMenu());
                // A null status in the broadcast means no block.
                chatConversation.setStatus(null);
                setChatNormal();
                break;
            case "banned":
                mUserBanned = "banned_from";
                mMoreButton.setVisibility(View.GONE);
                chatConversation.setStatus(mUserBanned);
                setBannedFrom();
                break;
            default:
                break;
        }
        // The shared contact's friendship carries the new status, so showMenu and sendMessage see
        // it afterwards.
        ContactManager.getInstance().getCurrentContact().getFriendship().setStatus(status);

        Intent intentReloadItem = new Intent(UPDATE_ITEM_STATUS_BROADCAST);
        intentReloadItem.putExtra("ru.lorrenia.chats.ui.fragment.add.item.status.key", chatConversation);
        App.sendLocalBroadcast(intentReloadItem);
    }

    @Override
    public void setNewStatus(String userId, String status, FriendshipKtl friendshipKtl) {
        // Replaces the friendship first, so the status written by the two-argument form lands on
        // the new object.
        ContactManager.getInstance().getCurrentContact().setFriendship(friendshipKtl);
        setNewStatus(userId, status);
    }

    @Override
    public void showChat(GsonConversations gsonConversations) {

    }

    @Override
    public void likeSuccess(String skillId, int viewId) {

    }

    @Override
    public void lockLikeButton(int viewId) {

    }

    @Override
    public void unlockLikeButton(int viewId) {

    }

    @Override
    public void initButtons(ProfileKtl profile) {

    }

    @Override
    public void showLoadingFail() {

    }

    @Override
    public void showLoadingProgressBar() {

    }

    @Override
    public void hideLoadingProgressBar() {

    }

    @Override
    public void showContactContent() {

    }

    @SuppressLint("WrongConstant")
    private void insertDummyContactWrapper() {
        // Below API 23 the check is skipped and the value stays 0, which equals
        // PERMISSION_GRANTED, so the picker opens.
        int hasWriteContactsPermission = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            hasWriteContactsPermission =
                    App.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            // When no rationale is due, an OK/Cancel dialog explains the need and OK sends the
            // request. When a rationale is due, the request goes out directly.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showMessageOKCancel(App.getAppResources().getString(R.string.access_write_external_storage),
                        (dialog, which) -> requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS));
                return;
            }
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }
        openFilePicker();
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Cancel only closes the dialog; only OK runs the listener.
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(App.getAppResources().getString(R.string.ok), okListener)
                .setNegativeButton(App.getAppResources().getString(R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * Request code matched in onActivityResult for the picker result.
     */
    private static final int FILE_CODE = 1;

    private void openFilePicker() {
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        // The filter goes as a compiled Pattern under arg_filter. Only names ending in .pdf, .doc,
        // .docx, .txt, .rft, .gif, .jpeg, .jpg or .png match. The match is case-sensitive, so a
        // name ending in .PDF does not.
        intent.putExtra("arg_filter",
                Pattern.compile(".*\\.pdf$|.*\\.doc$|.*\\.docx$|.*\\.txt$|.*\\.rft$|.*\\.gif$|.*\\.jpeg$|.*\\.jpg$|.*\\.png$"));
        startActivityForResult(intent, FILE_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled. Its path and name extras become the pending
        // attachment.
        if (requestCode == FILE_CODE && resultCode == Activity.RESULT_OK) {
            mFilePath = data.getStringExtra("result_file_path");
            mFileName = data.getStringExtra("result_file_name");

            // 8388608 is 8 × 1024 × 1024 bytes. A 5 MB file becomes a chip and sets the bottom
            // margin to chat_attach; a 9 MB file is cleared and a snackbar shows.
            File f = new File(mFilePath);
            // Attachments are limited to 8 MB
            if (f.length() < 8388608L) {
                mInfoSkillsChips.removeAllViews();
                mInfoSkillsChips.addChipsView(mFileName, viewId -> clearFile());
                mInfoSkillsChips.setVisibility(View.VISIBLE);
                changeChatSize((int) getResources().getDimension(R.dimen.chat_attach));
                scrollToEnd();
            } else {
                clearFile();
                showSnackBar(getString(R.string.file_is_too_big));
            }
        }
    }

    @Override
    public void setFileId(String tempId, String fileId) {
        // Called after the upload with the server's file id. The text still in the edit box is
        // sent with it, and a local row is added under the upload's temp id.
        sendMessage(tempId, StringUtils.getClearString(mMessageEditText), fileId);
        mChatPresenter.addMessage(tempId, getConversationId(),
                StringUtils.getClearString(mMessageEditText), mFileName, mFilePath);
    }

    @Override
    public void showUploadError() {
        // The file stays attached, so the user can send it again.
        mSendButton.setEnabled(true);
        showSnackBar(getString(R.string.file_upload_error));
    }

    private void clearFile() {
        // Forgets the attachment, hides the chip and resets the bottom margin to chat_normal.
        mFilePath = "";
        mFileName = "";
        mInfoSkillsChips.setVisibility(View.GONE);
        changeChatSize((int) getResources().getDimension(R.dimen.chat_normal));
    }

    /**
     * Asks before blocking and names the contact by first and last name. On confirm, the user id
     * is the contact's id when a contact exists, else the argument conversation's user id. With a
     * friendship it calls banContact with the friendship id; without one it calls
     * banNotFriendContact.
     */
    private void showBanDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(getString(R.string.ban_contact_dialog_header));
            alertDialog.setMessage(String.format(getString(R.string.contact_lock_dialog_text), String.format("%s %s",
                    ContactManager.getInstance().getCurrentContact().getName().getFirst_name(),
                    ContactManager.getInstance().getCurrentContact().getName().getLast_name())));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.no_dialog), (dialog, which) -> dialog.dismiss());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.block_dialog), (dialog, which) -> {
                String userId = String.valueOf(getArgumentConversation().getUserId());
                if (ContactManager.getInstance().getCurrentContact() != null) {
                    userId = ContactManager.getInstance().getCurrentContact().getId();
                }
                if (ContactManager.getInstance().getCurrentContact().getFriendship() != null) {
                    String friendshipId = ContactManager.getInstance().getCurrentContact().getFriendship().getId();
                    mContactPresenter.banContact(userId, friendshipId);
                } else {
                    mContactPresenter.banNotFriendContact(userId);
                }
                dialog.dismiss();
            });
            alertDialog.show();
        }
    }

    private void initUnblockUserButton() {
        // Sends the contact's id and friendship id to removeContact. Without a current contact,
        // the argument conversation's user id and an empty friendship id are used.
        Subscription sResume = RxView.clicks(mButtonUnblockUser).subscribe(aVoid -> {
            if (App.hasConnection()) {
                String userId = String.valueOf(getArgumentConversation().getUserId());
                String friendshipId = "";
                if (ContactManager.getInstance().getCurrentContact() != null) {
                    userId = ContactManager.getInstance().getCurrentContact().getId();
                    // A contact without a friendship keeps the empty friendship id.
                    if (ContactManager.getInstance().getCurrentContact().getFriendship() != null) {
                        friendshipId = ContactManager.getInstance().getCurrentContact().getFriendship().getId();
                    }
                }
                mContactPresenter.removeContact(userId, friendshipId);
            } else {
                showConnectionLost();
            }
        });
        mCompositeSub.add(sResume);
    }


    private void initMoreButton() {
        // The more menu is hidden when this user blocked the other or when the chat has a non-zero
        // vacancy id.
        if (mUserBanned.equals("banned_from") ||
                getArgumentConversation().getVacancyId() != 0) {
            mMoreButton.setVisibility(View.GONE);
        } else {
            mMoreButton.setVisibility(View.VISIBLE);
            mMoreButton.setOnClickListener(v -> {
                showMenu();
            });
        }
    }

    /**
     * Trims chat_details_menu to the friendship state. Requested drops add, and also approve and
     * reject when this user sent the request. Deleted drops approve and reject; approved and any
     * other status drop all three. No friendship drops approve and reject.
     */
    private void showMenu() {
        Context context = getContext();
        if (context != null && mMoreButton != null) {
            PopupMenu popupMenu = new PopupMenu(context, mMoreButton);
            popupMenu.inflate(R.menu.chat_details_menu);
            Menu menu = popupMenu.getMenu();
            if (ContactManager.getInstance().getCurrentContact().getFriendship() != null) {
                switch (ContactManager.getInstance().getCurrentContact().getFriendship().getStatus()) {
                    case "requested":
                        menu.removeItem(R.id.add_contact);
                        // Comparing the requester's id with App.getUserId_2() tells an outgoing
                        // request from an incoming one.
                        if (ContactManager.getInstance().getCurrentContact().getFriendship().getUser_from().getId().equals(App.getUserId_2())) {
                            menu.removeItem(R.id.approve_contact);
                            menu.removeItem(R.id.reject_contact);
                        }
                        break;
                    case "deleted":
                        menu.removeItem(R.id.approve_contact);
                        menu.removeItem(R.id.reject_contact);
                        break;
                    case "approved":
                        menu.removeItem(R.id.add_contact);
                        menu.removeItem(R.id.approve_contact);
                        menu.removeItem(R.id.reject_contact);
                        break;
                    default:
                        menu.removeItem(R.id.add_contact);
                        menu.removeItem(R.id.approve_contact);
                        menu.removeItem(R.id.reject_contact);
                        break;
                }
            } else {
                menu.removeItem(R.id.approve_contact);
                menu.removeItem(R.id.reject_contact);
            }
            // Returns false for items not handled here, so the click is passed on.
            popupMenu.setOnMenuItemClickListener(item -> {
                boolean result = true;
                switch (item.getItemId()) {
                    case R.id.add_contact:
                        mContactPresenter.askContact(ContactManager.getInstance().getCurrentContact().getId());
                        break;
                    case R.id.approve_contact:
                        mContactPresenter.approveContact(ContactManager.getInstance().getCurrentContact().getId(),
                                ContactManager.getInstance().getCurrentContact().getFriendship().getId());
                        break;
                    case R.id.block_contact:
                        showBanDialog();
                        break;
                    case R.id.reject_contact:
                        mContactPresenter.rejectContact(ContactManager.getInstance().getCurrentContact().getId(),
                                ContactManager.getInstance().getCurrentContact().getFriendship().getId());
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            });
            popupMenu.setOnDismissListener(menu1 -> {
            });
            popupMenu.show();
        }
    }

    private void initToolbar() {
        // Tapping the toolbar opens ContactActivity only when the current contact has a non-empty
        // id.
        Subscription sToolbar = RxView.clicks(mToolbar).subscribe(aVoid -> {
            if (ContactManager.getInstance().getCurrentContact() != null &&
                    !TextUtils.isEmpty(ContactManager.getInstance().getCurrentContact().getId())) {
                Intent intent = new Intent(getContext(), ContactActivity.class);
                this.startActivityForResult(intent, 111);
            }
        });
        mCompositeSub.add(sToolbar);
    }

    @Override
    public void showFormConnectionLost() {
        // Swaps the list for the lost-connection view. initRetryButton swaps it back and reloads.
        mProgressView.setVisibility(View.GONE);
        mSwipyRefreshLayout.setVisibility(View.GONE);
        mLostConnection.setVisibility(View.VISIBLE);
    }

    private void initRetryButton() {
        Subscription sInfoAddWidgetAdd = RxView.clicks(mRetryButton).subscribe(aVoid -> {
            mSwipyRefreshLayout.setVisibility(View.VISIBLE);
            mLostConnection.setVisibility(View.GONE);
            firstLoad();
        });
        mCompositeSub.add(sInfoAddWidgetAdd);
    }


    /**
     * Registered in onCreate for the contact screen's change-status broadcast. It reads the status
     * from the shared contact, not from the intent.
     */
    private final BroadcastReceiver mUpdateItemStatus =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The contact card changed the friendship; the chat follows its new status.
                    setNewStatus(null, ContactManager.getInstance().getCurrentContact().getFriendship().getStatus());
                }
            };


    /**
     * Updates mBuffMessage after every text change, so the draft survives setMessages reloading
     * the list.
     */
    private void initSaveMessageEditText() {
        Subscription sToolbar = RxTextView.afterTextChangeEvents(mMessageEditText).subscribe(aVoid -> {
            mBuffMessage = mMessageEditText.getText().toString();
        });
        mCompositeSub.add(sToolbar);
    }
}
