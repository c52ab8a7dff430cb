/*
 * Shows the user's chat conversations as a list that can be refreshed by swiping and that loads
 * more pages on scroll. A load asks ConversationsPresenter for conversations of type "im" from an
 * offset. The presenter replies through setConversations, which passes the page to ChatsPresenter,
 * and that presenter returns it through setChats or addChats to the ChatsAdapter. A socket
 * connection that lives from onCreate to onDestroy passes incoming messages to ChatPresenter.
 * Local broadcasts from the chat screen add rows, update rows or update message status. A non-zero
 * resume id argument switches to a conversations mode with another title and empty text and no
 * create button. A conversation id argument opens that chat when initPush receives a page.
 */
package ru.lorrenia.chats.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;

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
import ru.lorrenia.chats.ui.activity.ChatActivity;
import ru.lorrenia.chats.ui.activity.CreateChatActivity;
import ru.lorrenia.chats.ui.adapter.ChatsAdapter;
import ru.lorrenia.contacts.manager.ContactManager;
import ru.lorrenia.contacts.ui.activity.ContactSearchActivity;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.presenter.ConversationsPresenter;
import ru.lorrenia.conversation.mvp.view.ConversationsView;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.adapter.listener.OnLoadMoreListener;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ChatsListFragment extends RecyclerMvpFragment<ChatsAdapter> implements
      ChatView, ChatsView, ConversationsView,
      EchoWebSocketListener, ClickableAdapter.OnItemElementClickListener<ChatConversation>, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

   /**
    * Extra keys under which the three broadcasts carry a ChatConversation; senders must put the
    * item under the same key the matching receiver reads.
    */
   public static final String ADD_ITEM_KEY = "ru.lorrenia.chats.ui.fragment.add.item.key";
   public static final String UPDATE_ITEM_KEY = "ru.lorrenia.chats.ui.fragment.update.item.key";
   public static final String UPDATE_ITEM_STATUS_KEY = "ru.lorrenia.chats.ui.fragment.add.item.status.key";
   public static final String RESUME_ID = "ru.lorrenia.chats.ui.fragment.resume.id";

   @InjectPresenter
   ChatPresenter mChatPresenter;

   @InjectPresenter
   ChatsPresenter mChatsPresenter;

   @InjectPresenter
   ConversationsPresenter mConversationsPresenter;

   private Unbinder mUnbinder;
   @BindView(R.id.action_retry)
   View mRetryButton;

   @BindView(R.id.create_chat)
   FloatingActionButton mCreateChat;

   @BindView(R.id.empty_list_chat_text)
   TextView mEmptyListText;

   @BindView(R.id.create_new_text)
   TextView mCreateNewText;

   /**
    * False for a first load or a refresh and true for a following page; setConversations hands it
    * to ChatsPresenter together with the loaded page.
    */
   private boolean mIsPageLoading;

   private SwipeRefreshLayout mSwipeRefreshLayout;
   private String mQuery;

   private ChatServerConnection mChatServerConnection;

   /**
    * Created in onCreate and only cleared, not unsubscribed, in onDestroyView, so it can take the
    * new click subscription when the view is created again.
    */
   private CompositeSubscription mCompositeSub;

   /**
    * Registered in onCreate and unregistered in onDestroy, so these receivers stay active across
    * view recreation; the update and add broadcasts both go through checkMessageFromChat.
    */
   private final BroadcastReceiver mUpdateItem = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         ChatConversation item = intent.getParcelableExtra(UPDATE_ITEM_KEY);
         ((ChatsAdapter) getAdapter()).checkMessageFromChat(item);
      }
   };

   private final BroadcastReceiver mAddItem = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         ChatConversation item = intent.getParcelableExtra(ADD_ITEM_KEY);
         ((ChatsAdapter) getAdapter()).checkMessageFromChat(item);
      }
   };

   /**
    * Unlike the two receivers above, this one changes only the status of a message in an existing
    * row.
    */
   private final BroadcastReceiver mUpdateItemStatus = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         ChatConversation item = intent.getParcelableExtra(UPDATE_ITEM_STATUS_KEY);
         ((ChatsAdapter) getAdapter()).updateMessageStatus(item);
      }
   };

   @NonNull
   public static Fragment newInstance() {
      return new ChatsListFragment();
   }

   @NonNull
   public static Fragment newInstance(Integer resumeId) {
      Fragment fragment = new ChatsListFragment();

      Bundle bundle = new Bundle();
      // The Integer is unboxed here, so a null resumeId cannot be passed.
      bundle.putInt(RESUME_ID, resumeId);
      fragment.setArguments(bundle);
      return fragment;
   }

   @NonNull
   public static Fragment newInstance(String conversationId) {
      Fragment fragment = new ChatsListFragment();

      Bundle bundle = new Bundle();
      // The same literal key is read in getConversationId and cleared in initPush; all three must
      // stay identical.
      bundle.putString("ru.lorrenia.navigation.activity.start.fragment.conversation.id", conversationId);
      fragment.setArguments(bundle);
      return fragment;
   }

   /**
    * Returns 0 when there are no arguments or no resume id in them, and 0 selects chats mode. For
    * example, newInstance() gives 0 and the chats title, while newInstance(42) gives 42 and the
    * conversations title.
    */
   private Integer getResumeId() {
      Bundle bundle = getArguments();
      if (bundle == null) return 0;

      return bundle.getInt(RESUME_ID);
   }

   /**
    * Gives an empty string without arguments and null when arguments lack the key; callers test
    * the result with TextUtils.isEmpty, which treats both as "no pushed conversation".
    */
   private String getConversationId(){
       Bundle bundle = getArguments();
       if (bundle == null) return "";

       return bundle.getString("ru.lorrenia.navigation.activity.start.fragment.conversation.id");
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setHasOptionsMenu(true);

      mCompositeSub = new CompositeSubscription();

      // The socket connection lives from onCreate until onDestroy, so it survives view recreation.
      mChatServerConnection = new ChatServerConnection();
      // The fragment is passed as the listener before start, so onNewMessage and the status
      // callbacks reach it.
      mChatServerConnection.connect(this);
      mChatServerConnection.start();

      // Without an activity no receivers are registered; onDestroy checks the same condition
      // before it unregisters them.
      if (getActivity() != null) {
         LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateItem,
               new IntentFilter("ru.lorrenia.chats.ui.fragment.chat.update.item"));
         LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mAddItem,
               new IntentFilter("ru.lorrenia.chats.ui.fragment.chat.add.item"));
         LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateItemStatus,
               new IntentFilter("ru.lorrenia.chats.ui.fragment.chat.update.item.status"));
      }
   }


   @Override
   public void onDestroyView() {
      super.onDestroyView();

      // After this call the bound view fields are null, so view callbacks arriving after
      // onDestroyView would find no views.
      mUnbinder.unbind();
      mCompositeSub.clear();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();

      if (getActivity() != null) {
         LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateItem);
         LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mAddItem);
         LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateItemStatus);
      }

      // Closes the connection opened in onCreate; the fragment gets no more socket callbacks after
      // this.
      mChatServerConnection.disconnect();
   }

   public void setTitle() {
   }

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater,
                            @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {

      return inflater.inflate(R.layout.chats_list_fragment, container, false);
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      if(getResumeId() == 0) {
         setActionBarTitle(R.string.chats_title);
      } else {
         setActionBarTitle(R.string.conversations);
      }

      // The refresh layout is looked up by hand rather than bound; swiping calls onRefresh, which
      // restarts loading from offset 0.
      mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
      mSwipeRefreshLayout.setOnRefreshListener(this);
      mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);

      // From here until onDestroyView the @BindView fields refer to this view's children.
      mUnbinder = ButterKnife.bind(this, view);


      final ChatsAdapter teamsAdapter;
      // When the base class reports a saved adapter, that adapter and its rows are reused after
      // the view is recreated; otherwise a new adapter is created and stored.
      if (isLoadSavedListAdapter()) {
         teamsAdapter = getAdapter();
      } else {
         teamsAdapter = new ChatsAdapter(getRecyclerView(), this);
         setAdapter(teamsAdapter);
      }
      final RecyclerView listView = getRecyclerView();

      // Clicks on a row's list_item element are routed to onItemElementClick with that row's
      // conversation.
      teamsAdapter.addOnItemElementClickListener(R.id.list_item, this);
      listView.setAdapter(teamsAdapter);

      // Loading starts before the retry and create buttons get their listeners; both listeners
      // only start loads or screens, so this order is not relied on.
      firstLoad();

      initMessage();
      initCreateChatButton();
   }


   @Override
   public void onResume() {
      super.onResume();

   }

   @Override
   public void onPause() {
      super.onPause();
   }

   /**
    * Called when a swipe gesture triggers a refresh.
    */
   @Override
   public void onRefresh() {
      firstLoad();
   }

   /**
    * Resets the page flag and asks for conversations of type "im" from offset 0, filtered by the
    * resume id, which is 0 in chats mode.
    */
   private void firstLoad() {
      mIsPageLoading = false;
      mConversationsPresenter.loadConversationsByType(0, "im", getResumeId());
   }

   /**
    * Called when the list should load more items.
    */
   @Override
   public void onLoadMore() {
      // The next page starts at the current row count; with 20 rows shown the request asks for
      // conversations from offset 20.
      final int count = getAdapter().getItemCount();

      mIsPageLoading = true;

      mConversationsPresenter.loadConversationsByType(count, "im", getResumeId());
   }

   @Override
   public void showProgress() {
      showProgressAll();
   }

   @Override
   public void hideProgress() {
      // Acts only when a swipe refresh is spinning: it stops the spinner and shows the list. In
      // other cases the list is shown by the paths that fill it, such as setChats.
      if (mSwipeRefreshLayout.isRefreshing()) {
         mSwipeRefreshLayout.setRefreshing(false);
         showContent();
      }
   }

   @Override
   public void addMessage(ChatMessage chatMessage) {
   }

   @Override
   public void showMessage(ChatMessage chatMessage) {
      // A message arriving for this screen only marks the matching row read, the same as
      // setIsReadMessage.
      getAdapter().setIsReadMessage(chatMessage);
   }

   @Override
   public void setIsReadMessage(ChatMessage chatMessage) {
      getAdapter().setIsReadMessage(chatMessage);
   }

   @Override
   public void sendBroadcastAdd(ChatConversation conversation) {
   }

   @Override
   public void sendBroadcastUpdate(ChatConversation conversation) {
   }

   @Override
   public void showError(String error) {
      // The error text is ignored. A user who is not signed in gets the auth state, and anyone
      // else gets the message state, whose retry button calls firstLoad.
      if (!AuthManager.userIsAuth()) {
         showAuth();
      } else {
         showMessage();
      }
   }

   @Override
   public void showEmptyContent() {
      // Chats mode offers a link to start a dialog through showContactsList. Conversations mode
      // hides that link and shows the no-conversations text.
      if(getResumeId() == 0) {
         mEmptyListText.setText(getResources().getString(R.string.chats_nothing_found));
         mCreateNewText.setText(getResources().getString(R.string.create_dialog));
         mCreateNewText.setOnClickListener(v -> showContactsList());
      }

      else {
         mEmptyListText.setText(getResources().getString(R.string.no_conversations));
         mCreateNewText.setVisibility(View.GONE);
      }
      showEmpty();
   }

   @Override
   public void setTitle(int totalCount) {
   }

   @Override
   public void setConversations(GsonConversations conversations) {
      // The page flag decides how ChatsPresenter reports the result back, either through setChats
      // or through addChats.
      mChatsPresenter.listConversationsToChats(mIsPageLoading, conversations);
   }

   @Override
   public void setChats(ChatsConversation conversations) {
      // A first page replaces every row, so a refresh does not duplicate items.
      getAdapter().clear();
      getAdapter().addChatPage(conversations);

      showContent();
   }

   @Override
   public void addChats(ChatsConversation conversations) {
      final ChatsAdapter adapter = getAdapter();
      // A following page is appended after the existing rows.
      adapter.addChatPage(conversations);
   }

   @Override
   public void showEndListProgress() {
      final ChatsAdapter adapter = getAdapter();
      adapter.addLoadingItem();
   }

   @Override
   public void hideEndListProgress(int totalCount) {
      final ChatsAdapter adapter = getAdapter();
      // The total count is handed to the adapter before the null item is removed.
      adapter.setGlobalCount(totalCount);
      adapter.removeItem(null);
   }

   @Override
   public void setTotalCount(int totalCount) {
   }

   @Override
   public void initPush(ChatsConversation conversations) {
      // Non-empty only when the fragment was created with a conversation id, which also means
      // getArguments() is non-null at the line that clears the id below.
      String currentId = getConversationId();
      if (!TextUtils.isEmpty(currentId)){
         ChatConversation currentConversation = new ChatConversation();
         // If no conversation on this page matches, the chat screen gets only the pushed id and
         // loads the rest by it.
         currentConversation.setConversationId(currentId);
         for (ChatConversation conversation : conversations.getItems()) {
            // The loop has no break, so if ids repeat on the page the last match is opened and its
            // profile becomes the current contact.
            if (conversation.getConversationId().equals(currentId)) {
               currentConversation = conversation;
               ContactManager.getInstance().setCurrentContact(conversation.getProfile());
            }
         }
         Intent chatIntent = new Intent(getContext(), ChatActivity.class);
         chatIntent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation", currentConversation);
         // A pushed conversation is opened with type 3, while a tapped row uses type 1. Both use
         // request code 9876.
         chatIntent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation.type", 3);
         chatIntent.putExtra("ru.lorrenia.chats.ui.fragment.chat.status", currentConversation.getStatus());
         startActivityForResult(chatIntent, 9876);
         // Clearing the id makes later pages and refreshes skip this block, so the pushed chat
         // opens only once.
         getArguments().putString("ru.lorrenia.navigation.activity.start.fragment.conversation.id", "");
      }
   }

   @Override
   public void addConversations(GsonConversations conversation) {

   }

   @Override
   public void onItemElementClick(View view, ChatConversation item, int position) {
      // A null item is ignored. Otherwise the row's profile becomes the current contact before the
      // chat screen starts.
      if (item != null) {
         ContactManager.getInstance().setCurrentContact(item.getProfile());

         Intent chatIntent = new Intent(getContext(), ChatActivity.class);
         chatIntent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation", item);
         chatIntent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation.type", 1);
         chatIntent.putExtra("ru.lorrenia.chats.ui.fragment.chat.status", item.getStatus());
         startActivityForResult(chatIntent, 9876);
      }
   }


   public void initMessage() {
      mRetryButton.setOnClickListener(v -> firstLoad());
   }

   @Override
   public void onNewMessage(String message) {
      // Raw socket text is handed to ChatPresenter, which replies through the ChatView methods
      // such as showMessage.
      mChatPresenter.incomingMessages(message);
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
   public void onRequested() {

   }

   @Override
   public void onRejected() {

   }

   /**
    * Looks for the activity's main_content view; without an activity or that view nothing is
    * shown.
    */
   public void showSnackBar(String text) {
      View contentView = null;
      if (getActivity() != null) {
         contentView = getActivity().findViewById(R.id.main_content);

      }

      if (contentView != null) {
         Snackbar snackBar = Snackbar.make(contentView, text, Snackbar.LENGTH_SHORT);
         View snackbarView = snackBar.getView();
         snackbarView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
         TextView textView = (TextView) snackbarView.findViewById(
               android.support.design.R.id.snackbar_text);
         textView.setTextColor(Color.WHITE);
         snackBar.show();
      }
   }

   public void showConnectionLost() {
      showSnackBar(getString(R.string.lost_connection));
   }

   private void initCreateChatButton() {
      if(getResumeId() == 0) {
         // The click subscription is added to mCompositeSub, so onDestroyView drops it together
         // with the view.
         final Subscription sSendButton = RxView.clicks(mCreateChat)
               .subscribe(x -> showContactsList());

         mCompositeSub.add(sSendButton);
      } else {
         mCreateChat.setVisibility(View.GONE );
      }
   }

   private void showContactsList() {
      // With no rows the user goes to contact search, otherwise to the create-chat screen.
      if(getAdapter().getItemCount() == 0) {
         startActivity(new Intent(getContext(), ContactSearchActivity.class));
      } else {
         Intent contactIntent = new Intent(getContext(), CreateChatActivity.class);
         startActivity(contactIntent);
      }
   }
}
