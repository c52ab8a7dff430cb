/*
 * Shows a paged, pull-to-refresh list of contacts and lets the user open, add, answer or unban
 * one. The query map from newInstance reaches ContactListPresenter in onViewCreated, which then
 * requests the first page. The presenter answers through the ContactListView methods here:
 * progress, errors, empty state, and setting or appending pages in ContactListAdapter. Scrolling
 * to the end calls onLoadMore, and a swipe or the retry button reloads. Opening a row stores the
 * contact in ContactManager and remembers the row's position, so a local status broadcast can
 * later redraw that row.
 */
package ru.lorrenia.contacts.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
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
import ru.lorrenia.contacts.manager.ContactManager;
import ru.lorrenia.contacts.mvp.presenter.ContactListPresenter;
import ru.lorrenia.contacts.mvp.view.ContactListView;
import ru.lorrenia.contacts.ui.activity.ContactActivity;
import ru.lorrenia.contacts.ui.activity.ContactSearchActivity;
import ru.lorrenia.contacts.ui.adapter.ContactListAdapter;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.adapter.listener.OnLoadMoreListener;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

import rx.subscriptions.CompositeSubscription;

public class ContactListFragment extends RecyclerMvpFragment<ContactListAdapter>
        implements ContactListView, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ClickableAdapter.OnItemElementClickListener<ProfileKtl> {

    /**
     * Action of the local broadcast sent by setTotalCount; its int extra sits under
     * SET_TOTAL_COUNT_ARGUMENT.
     */
    public static final String SET_TOTAL_COUNT_BROADCAST =
            "ru.lorrenia.contacts.ui.fragment.ContactListFragment.broadcast.total.count";
    public static final String SET_TOTAL_COUNT_ARGUMENT =
            "ru.lorrenia.contacts.ui.fragment.ContactListFragment.argument.total.count";
    /**
     * Package-visible because ContactListFragment$$PresentersBinder assigns it directly.
     */
    @InjectPresenter
    ContactListPresenter mContactListPresenter;
    private static final String QUERY_PARAMS_EXTRA = "ru.lorrenia.contacts.ui.fragment.extra.query.params";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * These annotated views are assigned and cleared by ContactListFragment_ViewBinding, so they
     * cannot be private either.
     */
    @BindView(R.id.progress)
    View mProgress;
    @BindView(R.id.action_retry)
    View mTryAgainButton;
    private CompositeSubscription mCompositeSub;

    /**
     * Adapter position of the row last opened; -1 means no row waits for a status change
     * broadcast.
     */
    private int lastClickedPosition = -1;
    /**
     * Set when ContactActivity is started and cleared in onStart, so repeated taps open at most
     * one detail screen per visit.
     */
    private boolean isWorkingDetailsActivity;

    @BindView(R.id.empty_list_chat_text)
    TextView mEmptyListText;
    @BindView(R.id.create_new_text)
    TextView mCreateNewText;

    /**
     * Does nothing unless a row was opened. Otherwise it reads the id and friendship status of the
     * contact kept in ContactManager and redraws only the remembered row.
     */
    private final BroadcastReceiver mChangeStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (lastClickedPosition != -1) {
                String contactId = (ContactManager.getInstance().getCurrentContact().getId());
                String newStatus = ContactManager.getInstance().getCurrentContact().getFriendship().getStatus();
                getAdapter().changeStatus(contactId, newStatus);
                getAdapter().notifyItemChanged(lastClickedPosition);
            }
        }
    };

    /**
     * The map goes into the arguments under QUERY_PARAMS_EXTRA; getQParams reads it back for the
     * presenter in onViewCreated.
     */
    public static Fragment newInstance(HashMap<String, String> qParameters) {
        Bundle intent = new Bundle();
        intent.putSerializable(QUERY_PARAMS_EXTRA, qParameters);

        Fragment fragment = new ContactListFragment();
        fragment.setArguments(intent);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // With this flag, onViewCreated can reuse getAdapter() when isLoadSavedListAdapter() is
        // true, instead of building a new ContactListAdapter.
        setHasSavedAdapter(true);

        mCompositeSub = new CompositeSubscription();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_contacts_list_fragment, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initTryAgainButton and showEmptyContent, which use the bound views.
        ButterKnife.bind(this, view);

        // The swipe layout is not a bound field and is looked up by hand.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);

        ContactListAdapter adapter;

        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new ContactListAdapter(getRecyclerView(), this);
            setAdapter(adapter);
        }

        // The presenter gets its query parameters before isApproved and the first loadContacts
        // call are made against it.
        mContactListPresenter.setParams(getQParams());
        RecyclerView listView = getRecyclerView();
        adapter.setInContactType(mContactListPresenter.isApproved());
        // Each registered id routes clicks to onItemElementClick, which switches on the view id;
        // R.id.list_item ends in the default branch.
        adapter.addOnItemElementClickListener(R.id.list_item, this);
        adapter.addOnItemElementClickListener(R.id.menu_answer_contact, this);
        adapter.addOnItemElementClickListener(R.id.add_contact, this);
        adapter.addOnItemElementClickListener(R.id.ban_from_me_message, this);

        listView.setAdapter(adapter);

        // Requests the first page from offset 0, with the second argument false; onLoadMore passes
        // true.
        mContactListPresenter.loadContacts(0, false);

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mChangeStatusReceiver,
                new IntentFilter("ru.lorrenia.contacts.ui.fragment.ContactFragment.change.status.broadcast"));
        initTryAgainButton();
    }

    @Override
    public void onRefresh() {
        mContactListPresenter.reloadContacts();
    }

    @Override
    public void onStart() {
        super.onStart();
        isWorkingDetailsActivity = false;
        // Each change made during a detail visit refreshes the clicked row; back here, no row
        // awaits a refresh any more.
        lastClickedPosition = -1;
    }

    @Override
    public void onItemElementClick(View view, ProfileKtl item, int position) {
        // Clicks with a null item are ignored.
        if (item != null) {
            switch (view.getId()) {
                case R.id.add_contact:
                    mContactListPresenter.askContact(item.getId());
                    App.sendEventAnalytics("clickAddFromList", "userId=" + AuthManager.getUser().getUserId());
                    break;
                case R.id.menu_answer_contact:
                    // Passes both the contact id and the friendship id. The arrow is flipped now
                    // and flipped back when the menu is dismissed.
                    showMenuAnswerContact(view.findViewById(R.id.menu_answer_contact), item.getId(), item.getFriendship().getId());
                    arrowAnswerChange(view);
                    break;
                case R.id.ban_from_me_message:
                    showMenuUnbanContact(view.findViewById(R.id.ban_from_me_message), item.getId(), item.getFriendship().getId());
                    arrowUnbanChange(view);
                    break;
                default:
                    // The guard stops a second ContactActivity from opening. lastClickedPosition
                    // is saved so that the status receiver knows which row to redraw.
                    if (!isWorkingDetailsActivity) {
                        App.sendEventAnalytics("clickContactFromList", "userId=" + AuthManager.getUser().getUserId());
                        isWorkingDetailsActivity = true;
                        lastClickedPosition = position;
                        ContactManager.getInstance().setCurrentContact(item);

                        // The intent carries no extras; the chosen contact travels through
                        // ContactManager.
                        Intent intent = new Intent(getContext(), ContactActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * Flips the visibility of the two answer arrows. Showing the menu calls it once and dismissing
     * calls it again, so the row ends in its starting state.
     */
    private void arrowAnswerChange(View parent) {
        if (parent.findViewById(R.id.answer_arrow_up).getVisibility() == View.VISIBLE) {
            parent.findViewById(R.id.answer_arrow_up).setVisibility(View.GONE);
            parent.findViewById(R.id.answer_arrow_down).setVisibility(View.VISIBLE);
        } else {
            parent.findViewById(R.id.answer_arrow_up).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.answer_arrow_down).setVisibility(View.GONE);
        }
    }

    private void arrowUnbanChange(View parent) {
        if (parent.findViewById(R.id.unban_arrow_up).getVisibility() == View.VISIBLE) {
            parent.findViewById(R.id.unban_arrow_up).setVisibility(View.GONE);
            parent.findViewById(R.id.unban_arrow_down).setVisibility(View.VISIBLE);
        } else {
            parent.findViewById(R.id.unban_arrow_up).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.unban_arrow_down).setVisibility(View.GONE);
        }
    }

    /**
     * Approve and reject forward both ids to the presenter and consume the click. Any other item
     * returns false.
     */
    private void showMenuAnswerContact(View v, String contactId, String friendshipId) {
        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        popupMenu.inflate(R.menu.menu_answer_contact);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.approve_button:
                    mContactListPresenter.approveContact(contactId, friendshipId);
                    return true;
                case R.id.reject_button:
                    mContactListPresenter.rejectContact(contactId, friendshipId);
                    return true;
                default:
                    return false;
            }
        });
        popupMenu.setOnDismissListener(menu -> {
            arrowAnswerChange(v);
        });
        popupMenu.show();
    }

    /**
     * Handles only unban_button, which calls removeContact. Other items are left unhandled.
     */
    private void showMenuUnbanContact(View v, String contactId, String friendshipId) {
        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        popupMenu.inflate(R.menu.menu_unban_contact);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.unban_button:
                    mContactListPresenter.removeContact(contactId, friendshipId);
                    return true;
            }
            return false;
        });
        popupMenu.setOnDismissListener(menu -> {
            arrowUnbanChange(v);
        });
        popupMenu.show();
    }

    /**
     * Loads the next page of contacts.
     */
    @Override
    public void onLoadMore() {
        // The offset is one less than the adapter size; for example, 20 items give
        // loadContacts(19, true).
        int count = getAdapter().getItemCount();
        mContactListPresenter.loadContacts(count - 1, true);
    }

    @Override
    public void showProgress() {
        // Stops the swipe spinner first, so that only the full-screen progress is shown.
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
    public void showError(String error) {
        // The error text is not displayed. An unauthenticated user gets the auth screen; anyone
        // else gets the generic message.
        if (!AuthManager.userIsAuth()) {
            showAuth();
        } else {
            showMessage();
        }
    }

    @Override
    public void showEmptyContent() {
        // In search mode the link to create new contacts is hidden. Otherwise its click opens
        // ContactSearchActivity.
        if (mContactListPresenter.isSearch()) {
            mEmptyListText.setText(getResources().getString(R.string.empty_search));
            mCreateNewText.setVisibility(View.GONE);
        } else {
            mEmptyListText.setText(getResources().getString(R.string.contacts_nothing_found));
            mCreateNewText.setText(getResources().getString(R.string.find_and_add_contacts));
            mCreateNewText.setOnClickListener(view -> startActivity(new Intent(getContext(), ContactSearchActivity.class)));
        }
        showEmpty();
    }

    @Override
    public void setContacts(GsonProfileKtl gsonProfile) {
        // setContacts replaces the whole list, while addContacts below appends a page.
        getAdapter().clear();
        getAdapter().addContactPage(gsonProfile);
        showContent();
    }

    @Override
    public void addContacts(GsonProfileKtl gsonProfile) {
        getAdapter().addContactPage(gsonProfile);
    }

    @Override
    public void showChangeStatusProgress() {

    }

    @Override
    public void hideChangeStatusProgress() {

    }

    @Override
    public void showStatusError(String error) {

    }

    @Override
    public void showSnackBar(String message) {
        // Each check skips the snackbar when the fragment has no context, no activity, or no
        // main_content view.
        Context context = getContext();
        if (context != null) {
            Activity activity = getActivity();
            if (activity != null) {
                View view = activity.findViewById(R.id.main_content);
                if (view != null) {
                    // View.findViewById matches the view itself first, so rootView is the
                    // main_content view found above.
                    View rootView = view.findViewById(R.id.main_content);
                    Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
        }
    }

    private HashMap getQParams() {
        Bundle bundle = getArguments();
        // Without arguments this gives an empty map. With arguments but no entry under
        // QUERY_PARAMS_EXTRA, getSerializable yields null.
        return bundle == null ? new HashMap() : (HashMap<String, String>) bundle.getSerializable(QUERY_PARAMS_EXTRA);
    }

    @Override
    public void showEndListProgress() {
        // Appends a loading row. hideEndListProgress stores the total count in the adapter and
        // then calls removeItem(null).
        getAdapter().addLoadingItem();
    }

    @Override
    public void hideEndListProgress(int count) {
        getAdapter().setGlobalCount(count);
        getAdapter().removeItem(null);
    }

    @Override
    public void setTotalCount(int totalCount) {
        // The count is not kept here; it is only passed on through sendTotalCountBroadcast.
        sendTotalCountBroadcast(totalCount);
    }

    private void sendTotalCountBroadcast(int totalCount) {
        Intent intentUpdateList = new Intent(SET_TOTAL_COUNT_BROADCAST);
        intentUpdateList.putExtra(SET_TOTAL_COUNT_ARGUMENT, totalCount);

        // Goes out through App.sendLocalBroadcast to whatever listens for
        // SET_TOTAL_COUNT_BROADCAST.
        App.sendLocalBroadcast(intentUpdateList);
    }

    @Override
    public void onDestroy() {
        // Unsubscribes everything in mCompositeSub and detaches the status receiver. Unregistering
        // is skipped when no context is available.
        mCompositeSub.unsubscribe();
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mChangeStatusReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void setNewStatus(String id, String status) {
        ContactListAdapter adapter = getAdapter();
        // Changes the status stored in the adapter for this id; no row refresh is requested here.
        adapter.changeStatus(id, status);
    }

    private void initTryAgainButton() {
        // The retry button runs the same reload as a swipe.
        mTryAgainButton.setOnClickListener(view -> onRefresh());
    }

}
