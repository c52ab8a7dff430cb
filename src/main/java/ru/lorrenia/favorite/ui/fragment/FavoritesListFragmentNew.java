/*
 * Shows the signed-in user's favorite vacancies as a paged list with pull-to-refresh. Pages are
 * requested from FavoritesManagerNew with the adapter's current item count as the offset. They
 * come back through success or failure, which append to the adapter and then pick the auth, empty,
 * content or error screen. The shared `load` flag links the scroll listener, loadData and
 * initData: it suppresses further requests while a page is pending or once `total` items are
 * loaded. A local auth broadcast, swipe refresh and a RESULT_OK return from the vacancy screen
 * each rebuild the list, and onDestroy clears the manager's favorites and unregisters the receiver
 * added in onCreate.
 */
package ru.lorrenia.favorite.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.favorite.manager.FavoritesManagerNew;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.manager.RepliesManager;
import ru.lorrenia.ui.activity.vacancy.VacancyItemActivity;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.adapter.VacanciesListAdapterNew;
import ru.lorrenia.ui.fragments.RecyclerListFragment;
import ru.lorrenia.util.OnRecyclerScrollListenerHelper;

/**
 * Избранные вакансии
 */
public class FavoritesListFragmentNew extends RecyclerListFragment<VacanciesListAdapterNew>
        implements View.OnClickListener, FavoritesManagerNew.ListCallback, ClickableAdapter.OnItemElementClickListener<Vacancy>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in onViewCreated only after loadData has already started a request, so success and
     * failure check it for null; onRefresh and update assume it is set.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * True while a page request is pending or when the adapter already holds `total` items;
     * loadData and initData reset it to false.
     */
    private boolean load = false;

    public static Fragment newInstance() {
        return new FavoritesListFragmentNew();
    }

    /**
     * When the user is signed in, replies are fetched and the adapter is redrawn on success; a
     * failed replies request is ignored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasSavedAdapter(true);

        if (AuthManager.userIsAuth()) {
            RepliesManager.getInstance().getReplies(new RepliesManager.RepliesListCallback() {
                @Override
                public void success() {
                    if (getAdapter() != null) {
                        getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void failure() {

                }
            });
        }

        // The receiver is registered only when a context exists; each local broadcast with this
        // action runs update().
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mAuthReceiver, new IntentFilter("ru.ngs.join.intent.Auth"));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment framework adds the returned
        // view itself.
        return inflater.inflate(R.layout.recycler_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setActionBarTitle(R.string.favorites);

        view.findViewById(R.id.action_retry).setOnClickListener(this);

        // The progress state is shown first, so something is on screen until success or failure
        // switches to another state.
        showProgress();

        // A saved adapter is reused when isLoadSavedListAdapter() says so, otherwise a fresh one
        // is installed; taps on R.id.item rows are routed to onItemElementClick.
        final VacanciesListAdapterNew adapter;
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new VacanciesListAdapterNew();
            setAdapter(adapter);
        }

        if (adapter != null) {
            adapter.addOnItemElementClickListener(R.id.item, this);
        }

        // Runs before the swipe layout is looked up, so a callback that arrives immediately sees
        // mSwipeRefreshLayout still null.
        loadData();

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(ru.lorrenia.R.color.gold);

        App.sendEventAnalytics("eventViewFavorites", App.getAppResources().getString(ru.lorrenia.R.string.favorites));
    }

    /**
     * Binds the adapter to the list and starts paging. Each call adds one more scroll listener,
     * and all of them share the same `load` flag, so only the first listener to see it false sends
     * a request. The offset is the item count: with 20 rows loaded, the next call is next(this,
     * 20).
     */
    private void loadData() {
        load = false;
        final VacanciesListAdapterNew adapter = getAdapter();
        if (adapter != null) {
            RecyclerView listView = getRecyclerView();
            listView.setOnClickListener(this);
            listView.setAdapter(adapter);
            listView.addOnScrollListener(new OnRecyclerScrollListenerHelper() {
                @Override
                public void onDataLoadRequest() {
                    if (!load) {
                        load = true;
                        FavoritesManagerNew.next(FavoritesListFragmentNew.this, adapter.getItemCount());
                    }
                }
            });
            // Only an empty adapter triggers the first page from offset 0; a reused adapter that
            // already has rows waits for scrolling.
            if (adapter.getItemCount() == 0 && !load) {
                load = true;
                FavoritesManagerNew.next(this, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the retry button is handled; the list's own click listener reaches this method but
        // matches no case.
        switch (view.getId()) {
            case R.id.action_retry: {
                showProgress();
                loadData();
                break;
            }
        }
    }

    @Override
    public void success(List<Vacancy> entities, int total) {
        // Stops the refresh spinner before new rows are shown, so a pull-to-refresh ends when its
        // data arrives.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        initData(entities, false, total);
    }

    /**
     * Appends a page, or replaces the list when forceUpdate is true, and then decides whether
     * paging continues. For example, with total 45, three pages of 15 give 45 rows, so load
     * becomes true and scrolling stops requesting. With 30 rows, load becomes false again. A
     * signed-out user sees the auth screen even when rows exist.
     */
    private void initData(List<Vacancy> list, boolean forceUpdate, int total) {
        VacanciesListAdapterNew adapter = getAdapter();
        if (adapter != null) {
            if (forceUpdate) {
                adapter.clear();
            }
            adapter.addAll(list);
            adapter.notifyDataSetChanged();

            boolean full = adapter.getItemCount() == total;
            if (full) {
                load = true;
            } else {
                load = false;
            }
            if (!AuthManager.userIsAuth()) {
                showAuth();
            } else if (adapter.getItemCount() == 0) {
                showEmpty();
            } else {
                showContent();
            }
        }
    }

    @Override
    public void failure() {
        // On error, a signed-in user gets the message screen and a signed-out user gets the auth
        // screen.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (AuthManager.userIsAuth()) {
            showMessage();
        } else {
            showAuth();
        }
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        update();
    }

    /**
     * Clears the manager's favorites and the adapter before loadData, so the item count is 0 and
     * the first page is requested again from offset 0; getAdapter() must be non-null here.
     */
    public void update() {
        FavoritesManagerNew.clearFavorites();
        getAdapter().clear();
        getAdapter().notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onItemElementClick(View view, Vacancy item, int position) {
        switch (view.getId()) {
            case R.id.item: {
                // Opens the vacancy screen with the tapped item and its position; request code
                // 32162 is matched again in onActivityResult.
                Intent intent = new Intent(getActivity(), VacancyItemActivity.class);
                intent.putExtra("ru.lorrenia.vacancies.vacancy.item", item);
                intent.putExtra("ru.lorrenia.vacancies.vacancy.position", position);
                startActivityForResult(intent, 32162);

                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Uses getContext() to unregister, so the fragment must still be attached at this point.
        FavoritesManagerNew.clearFavorites();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mAuthReceiver);

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a RESULT_OK return, removeFromCashNonFavorite is called and the adapter is rebuilt
        // from getFavoritesList(), passing that list's size as total. The row count then equals
        // total, so load becomes true and scroll paging stops.
        if (resultCode == Activity.RESULT_OK && requestCode == 32162) {
            FavoritesManagerNew.getInstance().removeFromCashNonFavorite();
            initData(FavoritesManagerNew.getInstance().getFavoritesList(), true,
                    FavoritesManagerNew.getInstance().getFavoritesList().size());
            if (data != null) {
                // A missing position extra defaults to 0, which scrolls to the top.
                int newPosition = data.getIntExtra("ru.ngs.job.extra.list.position", 0);
                scrollToNewPosition(newPosition);
            }
        }
    }

    /**
     * Does nothing once the fragment's view is gone; otherwise it scrolls the R.id.content list
     * inside the fragment's root view.
     */
    private void scrollToNewPosition(int newPosition) {
        View view = getView();
        if (view == null) {
            return;
        }
        RecyclerView list = ((RecyclerView) view.findViewById(R.id.content));
        list.scrollToPosition(newPosition);
    }

    /**
     * Any auth broadcast reloads the favorites from scratch through update().
     */
    private final BroadcastReceiver mAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

}
