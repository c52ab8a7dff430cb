/*
 * Shows the user's subscriptions in a paged list with pull-to-refresh, a menu on each row, and a
 * delete action that asks for confirmation first. loadData asks SubscriptionsManager for the next
 * page, using the adapter's item count as the offset. The load flag prevents a second request
 * while one is pending or after the total count is reached. Pages arrive through
 * success(List,int), which appends them to the adapter and to mList and, if the fragment was
 * started with a subscription id, opens that subscription once it appears. Delete results come
 * back through success(int) or failureItem.
 */
package ru.lorrenia.subscription.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.manager.SubscriptionsManager;
import ru.lorrenia.subscription.mvp.model.Subscription;
import ru.lorrenia.subscription.ui.adapter.SubscriptionsListAdapter;
import ru.lorrenia.ui.activity.vacancy.VacanciesRecyclerActivity;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerListFragment;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.OnRecyclerScrollListenerHelper;
import ru.lorrenia.util.ParamsHelper;

public class SubscriptionsListFragment extends RecyclerListFragment<SubscriptionsListAdapter>
        implements View.OnClickListener, SubscriptionsManager.ListCallback, SubscriptionsManager.ItemCallback, ClickableAdapter.OnItemElementClickListener<Subscription>, SwipeRefreshLayout.OnRefreshListener{

    /**
     * True while a page request is pending or once every item has loaded; false lets the scroll
     * listener request the next page. failure leaves it true, so after a failed load only retry or
     * refresh can load again, since both go through loadData.
     */
    private boolean load = false;

    /**
     * Holds every page loaded since the list was last empty, so deleteViewSubscription finds
     * items from any loaded page.
     */
    private List<Subscription> mList;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    public static Fragment newInstance() {
        return new SubscriptionsListFragment();
    }

    /**
     * The id is stored in the arguments, and success opens that subscription when a loaded page
     * contains it. An id of 0 means none, because showSubscriptionById skips 0.
     */
    public static Fragment newInstance(int subscriptionId) {
        Fragment subscriptionsListFragment = new SubscriptionsListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("ru.lorrenia.navigation.activity.start.fragment.subscription.id", subscriptionId);
        subscriptionsListFragment.setArguments(arguments);
        return subscriptionsListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Works with isLoadSavedListAdapter in onViewCreated, which reuses the kept adapter
        // together with its loaded rows.
        setHasSavedAdapter(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionBarTitle(R.string.user_subscriptions);
        view.findViewById(R.id.action_retry).setOnClickListener(this);
        // Progress is shown first; loadData switches straight to content when a reused adapter
        // already has rows.
        showProgress();
        SubscriptionsListAdapter adapter;
        if(isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new SubscriptionsListAdapter();
            setAdapter(adapter);
        }
        // Taps on the menu icon and on the info block of a row both arrive in onItemElementClick.
        adapter.addOnItemElementClickListener(R.id.menu, this);
        adapter.addOnItemElementClickListener(R.id.info_block, this);
        loadData();
        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);
    }

    private void loadData() {
        // The flag is cleared first so the check below can start a request even if an earlier
        // request never reported back.
        load = false;
        final SubscriptionsListAdapter adapter = getAdapter();
        if (adapter  == null) {
            return;
        }

        RecyclerView listView = getRecyclerView();

        listView.setOnClickListener(this);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new OnRecyclerScrollListenerHelper(){

            @Override
            public void onDataLoadRequest() {
                if(!load) {
                    load = true;
                    // The offset is the current row count: for example, with 20 rows loaded the
                    // next request asks for items starting at 20.
                    SubscriptionsManager.getInstance().next(SubscriptionsListFragment.this, adapter.getItemCount());
                }
            }
        });

        // An empty adapter requests from offset 0, while a reused adapter that already has rows
        // skips the request and shows them.
        if(adapter.getItemCount() == 0  && !load) {
            load = true;
            SubscriptionsManager.getInstance().next(this, 0);
        } else {
            showContent();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_retry:
                showProgress();
                loadData();
                break;
        }
    }

    @Override
    public void success(List<Subscription> data, int totalCount) {
        if(mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        SubscriptionsListAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        // The adapter is checked before new rows are added, so after a refresh has cleared it
        // mList starts over and holds only the pages loaded since then.
        if (mList == null || adapter.getItemCount() == 0) {
            mList = new ArrayList<>();
        }
        mList.addAll(data);
        adapter.addAll(data);
        adapter.notifyDataSetChanged();

        // Example with totalCount 45: after 20 or 40 rows load becomes false, so scrolling
        // requests again, and at 45 it becomes true and paging stops.
        final boolean endOfList = adapter.getItemCount() == totalCount;

        if(endOfList) {
            load = true;
        } else {
            load = false;
        }
        // An empty first page shows the empty state instead of the list.
        if (adapter.getItemCount() == 0) {
            showEmpty();
        } else {
            showContent();
        }

        // The id is removed from the arguments once its subscription opens, so later pages are
        // searched only until then.
        if(getArguments() != null) {
            // 0 is the default when no id was passed, and showSubscriptionById ignores it.
            int subscriptionId = getArguments().getInt("ru.lorrenia.navigation.activity.start.fragment.subscription.id", 0);
            showSubscriptionById(data, subscriptionId);
        }
    }

    /**
     * Only the page just received is searched. The key is removed before the subscription opens,
     * so neither later pages nor a refresh open it again.
     */
    private void showSubscriptionById(List<Subscription> data, int subscriptionId) {
        if(subscriptionId != 0) {
            for(Subscription subscription : data) {
                if(subscription.getId() == subscriptionId) {
                    getArguments().remove("ru.lorrenia.navigation.activity.start.fragment.subscription.id");
                    showItemFragment(subscription);
                }
            }
        }
    }

    /**
     * Receives the id of the deleted subscription; the row is removed only if that id is found in
     * mList.
     */
    @Override
    public void success(int id) {
        //On delete item callback.
        deleteViewSubscription(id);
    }

    @Override
    public void failureItem() {
        // The list stays unchanged, and the user is only told to try again later.
        Toast.makeText(App.getContext(), App.getAppResources().getString(R.string.try_later), Toast.LENGTH_SHORT).show();
    }


    private void deleteViewSubscription(int id) {
        SubscriptionsListAdapter adapter = getAdapter();
        if (adapter == null || mList == null) {
            return;
        }
        // mList is only read in this loop and is never changed, so removing from the adapter does
        // not disturb the iteration. Every row with a matching id is removed from the adapter.
        for(final Subscription subscription : mList) {
            if(subscription.getId() == id) {
                // The adapter is detached from the fragment and then reattached around the
                // removal.
                setAdapter(null);
                adapter.removeItem(subscription);
                setAdapter(adapter);
            }
        }
    }

    @Override
    public void failure() {
        if(mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        showMessage();
    }

    /**
     * Opening a row sends a stat, logs an analytics event and starts VacanciesRecyclerActivity
     * with the subscription's search key and query.
     */
    private void showItemFragment(Subscription subscription) {
        final ArrayList<QueryParameter> queryParameters = new ArrayList<>();
        QueryParameter param = QueryParameter.newInstance("search_key", subscription.getSearchKey());
        // A parameter is left out when newInstance returns null for it, so the search may carry
        // only the key, only the query, or neither.
        if (param != null) {
            queryParameters.add(param);
        }
        param = QueryParameter.newInstance("q", subscription.getSearchQuery());
        if (param != null) {
            queryParameters.add(param);
        }

        // The stat is sent even when the fragment is detached and no activity is started.
        sendMobileStat(subscription.getId());

        Activity activity = getActivity();
        if(activity != null) {
            Intent intent = new Intent(activity, VacanciesRecyclerActivity.class);
            intent.putParcelableArrayListExtra("ru.lorrenia.vacancies.search.query", queryParameters);
            App
                    .sendEventAnalytics(
                            "clickSubscribeShow",
                            String.valueOf(subscription.getId()),
                            App.getAppResources().getString(R.string.my_subscriptions)

                    );
            startActivity(intent);
        }
    }

    private void sendMobileStat(int id) {
        final String date = DateUtils.getFormattedCurDate("yyyy-MM-dd'T'HH:mm:ssZ");
        ParamsHelper.sendSubStat(id, date);
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        // Clearing the adapter makes loadData request from offset 0 and makes success rebuild
        // mList from scratch.
        getAdapter().clear();
        loadData();
    }

    private void showPopupMenu(View view, final Subscription subscription) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.inflate(R.menu.subscription_item_menu);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // The menu reuses the info_block id for its open item, which behaves the same
                    // as tapping the row's info block.
                    case R.id.info_block:
                        showItemFragment(subscription);
                        return true;
                    case R.id.remove_subscription:
                        showRemoveDialog(subscription);
                        return true;
                }
                return false;
            }
        });
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
        popup.show();
    }

    @Override
    public void onItemElementClick(View v, Subscription subscription, int position) {
        switch (v.getId()) {
            case R.id.info_block:
                showItemFragment(subscription);
                break;
            case R.id.menu:
                // The popup is anchored to the menu icon inside the clicked element.
                showPopupMenu(v.findViewById(R.id.menu), subscription);
                break;
        }
    }
    //Show remove dialog.
    private void showRemoveDialog(final Subscription subscription) {
        Activity activity = getActivity();
        if(activity != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(getString(R.string.remove_subscription_dialog_header));
            alertDialog.setMessage(getString(R.string.remove_subscription_dialog_text));
            // The neutral button acts as No and only closes the dialog.
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.no_dialog), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok_dialog), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The delete request is sent only when OK is pressed, and its outcome arrives
                    // in success(int) or failureItem.
                    SubscriptionsManager.getInstance().deleteSubscription(SubscriptionsListFragment.this, subscription.getId());
                    dialogInterface.dismiss();
                }
            });
            alertDialog.show();
        }
    }
}
