/*
 * Shows the signed-in user's approved contacts in a paged, pull-to-refresh list and opens a chat
 * with the contact the user taps. onViewCreated gives the list presenter its filter and loads the
 * first page. That presenter then calls back into setContacts, addContacts and the progress, empty
 * and error methods. A tap stores the profile as ContactManager's current contact and asks the
 * contact presenter for conversations; showChat later reads that same current contact back to
 * build the ChatActivity intent. Most ContactView callbacks are deliberately empty here.
 */
package ru.lorrenia.chats.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.HashMap;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.ui.activity.ChatActivity;
import ru.lorrenia.contacts.manager.ContactManager;
import ru.lorrenia.contacts.mvp.presenter.ContactListPresenter;
import ru.lorrenia.contacts.mvp.presenter.ContactPresenter;
import ru.lorrenia.contacts.mvp.view.ContactListView;
import ru.lorrenia.contacts.mvp.view.ContactView;
import ru.lorrenia.contacts.ui.adapter.ContactListAdapter;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.profile.mvp.model.gson.FriendshipKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.adapter.listener.OnLoadMoreListener;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

public class CreateChatFragment
        extends RecyclerMvpFragment<ContactListAdapter>
        implements ContactView, ContactListView,
        OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ClickableAdapter.OnItemElementClickListener<ProfileKtl> {

    /**
     * Filled by the presenters binder, which assigns the field directly, so it must stay
     * non-private and keep this name.
     */
    @InjectPresenter
    ContactListPresenter mContactListPresenter;

    @InjectPresenter
    ContactPresenter mContactPresenter;

    /**
     * Filter sent with every contact request; it is rebuilt on each onViewCreated, so it always
     * carries the current user's id.
     */
    private HashMap<String, String> mApprovedListParam;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Both views are found by the view binding class when ButterKnife.bind runs in onViewCreated;
     * they are null before that.
     */
    @BindView(R.id.cancel_button)
    View mCancelButton;

    @BindView(R.id.action_retry)
    View mTryAgainButton;

    public static Fragment newInstance() {
        return new CreateChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Lets onViewCreated take the adapter kept by the base class when the view is recreated,
        // instead of always building a new one.
        setHasSavedAdapter(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initCancelButton and initTryAgainButton, which set listeners
        // on the bound views.
        ButterKnife.bind(this, view);

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);

        ContactListAdapter adapter;
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new ContactListAdapter(getRecyclerView(), this);
            setAdapter(adapter);
        }
        mApprovedListParam = new HashMap<>();
        // Only friendships with status approved are requested, which limits the list to confirmed
        // contacts.
        mApprovedListParam.put("friendship_status[]", "approved");
        // Assumes a signed-in user: the result of getUser() is dereferenced with no null check.
        mApprovedListParam.put("friendship_user_id", AuthManager.getUser().getUserId());

        // Params must be set before loadContacts below, or the first request goes out without the
        // filter.
        mContactListPresenter.setParams(mApprovedListParam);

        RecyclerView listView = getRecyclerView();
        // Both flags are set even on a reused adapter, so its display mode never depends on how it
        // was first built.
        adapter.setInContactType(true);
        adapter.setCreateChat(true);
        adapter.addOnItemElementClickListener(R.id.list_item, this);
        listView.setAdapter(adapter);

        // The first page starts at offset 0; the flag is false here and true in onLoadMore.
        mContactListPresenter.loadContacts(0, false);

        initCancelButton();
        initTryAgainButton();
    }

    @Override
    public void onRefresh() {
        mContactListPresenter.reloadContacts();
    }

    @Override
    public void onLoadMore() {
        // The offset is one less than the adapter's item count, so with 21 items the next page is
        // requested from offset 20.
        int count = getAdapter().getItemCount();
        mContactListPresenter.loadContacts(count - 1, true);
    }

    @Override
    public void showProgress() {
        // The pull-to-refresh spinner is stopped first so it does not run alongside the base
        // class's full-screen progress state.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        showProgressAll();
    }

    @Override
    public void hideProgress() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        showContent();
    }

    @Override
    public void showError(String msg) {
        // The message text is ignored; a signed-out user gets the auth state and anyone else the
        // generic message state.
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

    @Override
    public void setContacts(GsonProfileKtl response) {
        // A full load clears old rows before adding the page, whereas addContacts only appends.
        getAdapter().clear();
        getAdapter().addContactPage(response);
        showContent();
    }

    @Override
    public void addContacts(GsonProfileKtl response) {
        getAdapter().addContactPage(response);
    }

    @Override
    public void showChangeStatusProgress() {
        // do nothing
    }

    @Override
    public void hideChangeStatusProgress() {
        // do nothing
    }

    @Override
    public void showStatusError(String error) {
        // do nothing
    }

    @Override
    public void showEndListProgress() {
        // Appends a loading row at the list end while the next page loads; hideEndListProgress
        // takes it away again.
        getAdapter().addLoadingItem();
    }

    @Override
    public void hideEndListProgress(int totalCount) {
        // Stores the server total in the adapter before removing the null item, the counterpart of
        // addLoadingItem.
        getAdapter().setGlobalCount(totalCount);
        getAdapter().removeItem(null);
    }

    @Override
    public void setTotalCount(int totalCount) {
        // do nothing
    }

    @Override
    public void showPhoto(ProfileKtl profile) {
        // not used
    }

    @Override
    public void showPersonal(ProfileKtl profile) {
        // not used
    }

    @Override
    public void showExperience(ProfileKtl profile) {
        // not used
    }

    @Override
    public void showEducation(ProfileKtl profile) {
        // not used
    }

    @Override
    public void showCourses(ProfileKtl profile) {
        // not used
    }

    @Override
    public void showSkills(ProfileKtl profile) {
        // not used
    }

    @Override
    public void initQuestionsViews(ProfileKtl profile) {
        // not used
    }

    @Override
    public void showIsBlocked(ProfileKtl profile) {
        // not used
    }

    @Override
    public void showShadowProgress() {
        // not used
    }

    @Override
    public void hideShadowProgress() {
        // not used
    }

    @Override
    public void showSnackBar(String message) {
        Activity activity = getActivity();
        // Nothing is shown when the fragment is detached or the host activity lacks a main_content
        // view.
        if (activity != null) {
            View view = getActivity().findViewById(R.id.main_content);
            if (view != null) {
                Snackbar snackbar = Snackbar
                        .make(view.findViewById(R.id.main_content), message, Snackbar.LENGTH_SHORT);

                View sbView = snackbar.getView();
                // The bar gets a black background and white text, whatever the theme's defaults
                // are.
                sbView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);

                snackbar.show();
            }
        }
    }

    @Override
    public void setNewStatus(String contactId, String newStatus) {
        // not used
    }

    @Override
    public void setNewStatus(String id, String status, FriendshipKtl gsonFriendship) {
        // not used
    }

    @Override
    public void showChat(GsonConversations gsonConversations) {
        // Offline, no chat opens and only the lost-connection snackbar appears.
        if (App.hasConnection()) {
            Intent intent = new Intent(getContext(), ChatActivity.class);
            String mChatVipType = "";
            ProfileKtl profile;
            // This is the profile that onItemElementClick stored just before asking the presenter,
            // so it is expected to be non-null here.
            profile = ContactManager.getInstance().getCurrentContact();
            // With no ban the status stays the empty string; with a ban it is banned_from when the
            // ban's sender id equals App.getUserId_2(), otherwise banned_to.
            if (profile.getFriendship() != null && profile.getFriendship().getStatus().equals("banned")) {
                if (profile.getFriendship().getUser_from().getId().equals(App.getUserId_2()))
                    mChatVipType = "banned_from";
                else
                    mChatVipType = "banned_to";
            }

            ChatConversation chatConversation = new ChatConversation();
            // An existing conversation is opened by its id as type 3; with none, a new chat is
            // described by the contact's name and company as type 4.
            if (!gsonConversations.conversations.isEmpty()) {
                chatConversation.setConversationId(gsonConversations.conversations.get(0).id);
                intent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation.type", 3);
            } else {
                // The full name is first name, a space, then last name, for example "Ann Lee".
                chatConversation.setFullName(String.format("%s %s", ContactManager.getInstance().getCurrentContact().getName().getFirst_name(), ContactManager.getInstance().getCurrentContact().getName().getLast_name()));
                // The company is set only when the job list is non-null and non-empty and its
                // first job has a company; otherwise it stays unset.
                if (ContactManager.getInstance().getCurrentContact().getJobs()!=null &&
                    ContactManager.getInstance().getCurrentContact().getJobs().size() != 0 &&
                    ContactManager.getInstance().getCurrentContact().getJobs().get(0).getCompany() != null) {
                    chatConversation.setCompanyName(ContactManager.getInstance().getCurrentContact().getJobs().get(0).getCompany().getTitle());
                }
                intent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation.type", 4);
            }
            intent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation", chatConversation);
            intent.putExtra("ru.lorrenia.chats.ui.fragment.chat.status", mChatVipType);

            // The host activity is finished right after the chat starts, so closing the chat does
            // not return to this list.
            startActivityForResult(intent, 9877);
            if (getActivity() != null) getActivity().finish();
        } else
            showSnackBar(getString(R.string.lost_connection));
    }

    @Override
    public void likeSuccess(String skillId, int viewId) {
        // not used
    }

    @Override
    public void lockLikeButton(int viewId) {
        // not used
    }

    @Override
    public void unlockLikeButton(int viewId) {
        // not used
    }

    @Override
    public void initButtons(ProfileKtl profile) {
        // not used
    }

    @Override
    public void showLoadingFail() {
        // not used
    }

    @Override
    public void showLoadingProgressBar() {
        // not used
    }

    @Override
    public void hideLoadingProgressBar() {
        // not used
    }

    @Override
    public void showContactContent() {
        // not used
    }

    private void initCancelButton() {
        // Cancel closes the whole host activity, not just this fragment.
        mCancelButton.setOnClickListener((View) -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onItemElementClick(View view, ProfileKtl profile, int position) {
        // Taps with a null profile are ignored; the switch has only a default branch, so every
        // element id is handled the same way.
        if (profile != null) {
            switch (view.getId()) {
                default:
                    if (App.hasConnection()) {
                        // The analytics event and the conversation request happen only when
                        // online, and both use the signed-in user's id and the tapped profile.
                        App.sendEventAnalytics("clickCreateChat", "userId=" + AuthManager.getUser().getUserId());
                        // The current contact must be set before the presenter call, because
                        // showChat reads it back from ContactManager.
                        ContactManager.getInstance().setCurrentContact(profile);
                        mContactPresenter.getConversationMessagesById();
                    } else
                        showSnackBar(getString(R.string.lost_connection));
                    break;
            }
        }
    }

    private void initTryAgainButton() {
        // Retry takes the same path as a pull-to-refresh, reloading the list with the existing
        // filter.
        mTryAgainButton.setOnClickListener(view -> {
            onRefresh();
        });
    }
}
