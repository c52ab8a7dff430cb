/*
 * Shows a paged list of vacancies for the last saved search, loads more as the user scrolls, and
 * reports counts and scroll direction to other screens through local broadcasts. onCreate clears
 * cached vacancies on a fresh start, fetches replies for signed-in users and registers four
 * receivers, which onDestroy unregisters. onViewCreated creates or reuses the adapter and then
 * fetches the last search. Its parameters go to initDataLoader, which attaches a scroll listener
 * and asks for the first page. Results arrive in successVacancies or failureVacancies. The shared
 * load flag blocks new page requests until a response resets it, and reloadData and uploadData
 * clear everything and restart from the last search.
 */
package ru.lorrenia.ui.fragments.vacancies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.manager.RepliesManager;
import ru.lorrenia.manager.SearchManager;
import ru.lorrenia.manager.SubscriptionsManager;
import ru.lorrenia.manager.VacanciesManager;
import ru.lorrenia.ui.activity.vacancy.VacancyItemActivity;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.adapter.VacanciesListAdapterNew;
import ru.lorrenia.ui.fragments.RecyclerListFragment;
import ru.lorrenia.util.OnRecyclerScrollListenerHelper;
import ru.lorrenia.util.SearchHelper;
import ru.lorrenia.util.UIUtils;

public class VacanciesSearchRecyclerFragment extends RecyclerListFragment<VacanciesListAdapterNew> implements View.OnClickListener,
        VacanciesManager.VacanciesListCallback, ClickableAdapter.OnItemElementClickListener<Vacancy>,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Last snackbar made by addSubscription; onResume dismisses it if it is still on screen.
     */
    private Snackbar snackbar;

    /**
     * Whether other screens were last told to show their controls; it flips in
     * sendBroadcastScrollUp/Down and decides which scroll direction is counted into
     * mScrolledDistance.
     */
    private boolean mControlsVisible;
    /**
     * Pixels scrolled since the last direction broadcast, counted only in the direction that would
     * flip mControlsVisible.
     */
    private int mScrolledDistance;
    /**
     * Distance that must be exceeded before a show or hide broadcast. With controls visible, three
     * scroll events of dy 8 bring the total to 24, and the fourth event sees 24 > 20 and sends the
     * scroll-down broadcast.
     */
    private static final int HIDE_THRESHOLD = 20;

    /**
     * Actions sent through App.sendLocalBroadcast when the scroll direction flips; the distance
     * broadcast stores mScrolledDistance under its own action string as the extra key.
     */
    public static final String SCROLL_UP_BROADCAST =
            "ru.ngs.join.intent.VacanciesRecyclerFragment.ScrollUp";
    public static final String SCROLL_DOWN_BROADCAST =
            "ru.ngs.join.intent.VacanciesRecyclerFragment.ScrollDown";
    public static final String SCROLL_DISTANCE_BROADCAST =
            "ru.ngs.join.intent.VacanciesRecyclerFragment.ScrollDistance";
    public static final String TOGGLE_TRUE_BROADCAST =
            "ru.ngs.join.intent.VacanciesRecyclerFragment.toggle.true";

    /**
     * Sent with every page result, carrying the total count under UPDATE_COUNT_ARGUMENT.
     */
    public static final String UPDATE_COUNT_BROADCAST =
            "ru.lorrenia.intent.VacancyRecyclerFragment.UpdateCount";
    public static final String UPDATE_COUNT_ARGUMENT =
            "ru.lorrenia.argument.VacancyRecyclerFragment.UpdateCount";

    /**
     * True while a page request is pending or after the last page has arrived; onDataLoadRequest
     * and loadData both check it before calling VacanciesManager.next.
     */
    private boolean load = false;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Kept so that a later initDataLoader call can detach the listener it replaces.
     */
    private RecyclerView.OnScrollListener mScrollListener;


    public static Fragment newInstance() {
        return new VacanciesSearchRecyclerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasSavedAdapter(true);
        // The shared vacancy cache is cleared only on a fresh creation; on a state restore its
        // contents are kept.
        if (savedInstanceState == null) {
            VacanciesManager.getInstance().clearAll();
        }

        // Replies are requested only for signed-in users; on success the whole list is redrawn,
        // and a failure is ignored.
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
        // Registered in onCreate rather than with the view, so the receivers stay active while the
        // view is destroyed and recreated. Update-list leads to uploadData, auth and full-list
        // lead to reloadData, and the favorite receiver leads to setFavorites.
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(mUpdateListReceiver,
                    new IntentFilter(
                            "ru.ngs.join.intent.SearchMainFragment.UpdateList"));
            LocalBroadcastManager.getInstance(context).registerReceiver(mAuthReceiver,
                    new IntentFilter(
                            "ru.ngs.join.intent.Auth"));
            LocalBroadcastManager.getInstance(context).registerReceiver(mClearReceiver,
                    new IntentFilter(
                            "ru.ngs.join.intent.SearchMainFragment.FullList"));
            LocalBroadcastManager.getInstance(context).registerReceiver(mFavoriteReceiver,
                    new IntentFilter(
                            "ru.lorrenia.ui.fragments.vacancies.fragment"));

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vacancies_search_recycler_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search state is initialised before getLastSearch is asked for the search below.
        SearchManager.getInstance().initSearch();

        setActionBarTitle(R.string.vacancies);
        view.findViewById(R.id.action_retry).setOnClickListener(this);

        // Progress stays on screen until a page result or a failure arrives.
        showProgress();

        VacanciesListAdapterNew adapter;
        // A saved adapter keeps its items; otherwise a new empty adapter is installed, which lets
        // loadData request the first page.
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new VacanciesListAdapterNew();
            setAdapter(adapter);
        }
        if (adapter != null) {
            // Taps on R.id.item inside a row are routed to onItemElementClick.
            adapter.addOnItemElementClickListener(R.id.item, this);
        }

        // The first page is requested only once the last search is found; on failure nothing
        // further happens here.
        SearchManager.getInstance().getLastSearch(new SearchManager.SearchItemCallback() {
            @Override
            public void success(Search search) {
                initDataLoader(SearchHelper.getSearchParams(search));

            }

            @Override
            public void failure() {

            }
        });

        initSwipeRefreshLayout(view);
        // Scroll tracking starts from the shown-controls state.
        mControlsVisible = true;
        mScrolledDistance = 0;
    }

    /**
     * The accumulated distance is put into the first intent before the counter is reset, so the
     * reset has to come after it. Scroll-up and toggle-true are announced afterwards.
     */
    private void sendBroadcastScrollUp() {
        Intent intentScrollDistance = new Intent(SCROLL_DISTANCE_BROADCAST);
        intentScrollDistance.putExtra(SCROLL_DISTANCE_BROADCAST, mScrolledDistance);
        App.sendLocalBroadcast(intentScrollDistance);
        mControlsVisible = true;
        mScrolledDistance = 0;
        Intent intentScrollUp = new Intent(SCROLL_UP_BROADCAST);
        App.sendLocalBroadcast(intentScrollUp);
        Intent intentToggleTrue = new Intent(TOGGLE_TRUE_BROADCAST);
        App.sendLocalBroadcast(intentToggleTrue);
    }

    /**
     * Same order as sendBroadcastScrollUp, but it marks the controls hidden and sends no toggle
     * broadcast.
     */
    private void sendBroadcastScrollDown() {
        Intent intentScrollDistance = new Intent(SCROLL_DISTANCE_BROADCAST);
        intentScrollDistance.putExtra(SCROLL_DISTANCE_BROADCAST, mScrolledDistance);
        App.sendLocalBroadcast(intentScrollDistance);
        mControlsVisible = false;
        mScrolledDistance = 0;
        Intent intentScrollDown = new Intent(SCROLL_DOWN_BROADCAST);
        App.sendLocalBroadcast(intentScrollDown);
    }

    private void initSwipeRefreshLayout(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);
        // The refresh spinner scales in and travels from 55 to 100 pixels below the top.
        mSwipeRefreshLayout.setProgressViewOffset(true, 55, 100);
    }

    /**
     * Binds the adapter to the RecyclerView, replaces the scroll listener with one that captures
     * these parameters, then calls loadData. Later pages therefore use the search that was in
     * effect when the listener was installed.
     */
    private void initDataLoader(final List<QueryParameter> parameters) {

        VacanciesListAdapterNew adapter = getAdapter();
        if (adapter != null) {
            final RecyclerView listView = getRecyclerView();
            listView.setOnClickListener(this);
            listView.setAdapter(adapter);
            // reloadData and uploadData call this again on each search, so the previous scroll
            // listener is removed before the new one is added.
            if (mScrollListener != null) {
                listView.removeOnScrollListener(mScrollListener);
            }
            mScrollListener = new OnRecyclerScrollListenerHelper() {
                @Override
                public void onDataLoadRequest() {
                    // The next page starts at the size of the cached list in VacanciesManager.
                    // With 20 cached vacancies, for example, the request asks for offset 20.
                    if (!load) {
                        load = true;
                        VacanciesListAdapterNew adapter = getAdapter();
                        if (adapter != null) {
                            VacanciesManager.getInstance().next(VacanciesSearchRecyclerFragment.this,
                                    VacanciesManager.getInstance().getVacanciesList().size(), parameters);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The threshold is checked before dy is added, so the broadcast fires on the
                    // event after the one that crossed it.
                    if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
                        sendBroadcastScrollDown();
                    } else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
                        sendBroadcastScrollUp();
                    }

                    // Only movement that would flip the current state is counted. With controls
                    // visible, upward scrolling (dy < 0) leaves the distance unchanged rather than
                    // lowering it.
                    if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
                        mScrolledDistance += dy;
                    }
                }
            };
            listView.addOnScrollListener(mScrollListener);

            loadData(parameters);
        }
    }

    private void loadData(final List<QueryParameter> parameters) {

        // During a pull-to-refresh the spinner is already showing, so the content stays visible
        // instead of the progress view.
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
            showProgress();
        } else {
            showContent();
        }
        VacanciesListAdapterNew adapter = getAdapter();
        // Only an empty adapter with no pending request triggers the first page, at offset 0.
        if (adapter != null && adapter.getItemCount() == 0 && !load) {
            load = true;
            VacanciesManager.getInstance().next(this, 0, parameters);
        }
    }

    /**
     * Clears the cache and the adapter, then restarts from the last search. loadData requests page
     * 0, and the following initDataLoader call finds load already true, so it installs the
     * listener without a second request. The search is then saved back.
     */
    public void reloadData() {
        VacanciesManager.getInstance().clearAll();
        getAdapter().clear();
        getAdapter().notifyDataSetChanged();
        SearchManager.getInstance().getLastSearch(new SearchManager.SearchItemCallback() {
            @Override
            public void success(Search search) {
                // Reset here so the cleared list can request page 0 even if an earlier request had
                // left load set.
                load = false;
                loadData(SearchHelper.getSearchParams(search));
                initDataLoader(SearchHelper.getSearchParams(search));
                SearchManager.getInstance().saveSearch(search);
            }

            @Override
            public void failure() {

            }
        });

        // Controls are shown again because the list restarts from the top.
        if (getView() != null) {
            sendBroadcastScrollUp();
        }
    }

    /**
     * Works like reloadData, but first clears the need-auth flag and writes a non-null q into the
     * last search under "post_or_company". It saves the search before loading, so later lookups
     * return the new query; a null q keeps the stored value.
     */
    public void uploadData(final String q) {
        VacanciesManager.getInstance().clearAll();
        getAdapter().clear();
        getAdapter().notifyDataSetChanged();
        VacanciesManager.getInstance().setNeedAuth(false);
        SearchManager.getInstance().getLastSearch(new SearchManager.SearchItemCallback() {
            @Override
            public void success(Search search) {
                if (q != null) {
                    search.putString("post_or_company", q);
                }
                SearchManager.getInstance().saveSearch(search);
                load = false;
                loadData(SearchHelper.getSearchParams(search));
                initDataLoader(SearchHelper.getSearchParams(search));

            }

            @Override
            public void failure() {

            }
        });

        if (getView() != null) {
            sendBroadcastScrollUp();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The retry button restarts loading from the last search.
            case R.id.action_retry:
                reloadData();
                break;
        }
    }

    /**
     * Other screens learn the total count for the current search from this broadcast.
     */
    public void sendChangeCountBroadcast(int newCount) {
        Intent intentUpdateCount = new Intent(UPDATE_COUNT_BROADCAST);
        intentUpdateCount.putExtra(UPDATE_COUNT_ARGUMENT, newCount);
        App.sendLocalBroadcast(intentUpdateCount);
    }


    private final BroadcastReceiver mUpdateListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String q = null;
            // Without extras q stays null, and uploadData keeps the query already stored.
            if (intent.getExtras() != null) {
                q = intent.getStringExtra("ru.lorrenia.argument.SearchMainFragment.UpdateList");
            }
            uploadData(q);
        }
    };

    private final BroadcastReceiver mAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After an auth broadcast the list is reloaded. If the sign-in was started from a
            // failed subscription, which sets need-auth, the subscription is retried once and the
            // flag cleared.
            reloadData();
            if (VacanciesManager.getInstance().isNeedAuth()) {
                addSubscription();
                VacanciesManager.getInstance().setNeedAuth(false);
            }
        }
    };

    private final BroadcastReceiver mClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadData();
        }
    };

    private final BroadcastReceiver mFavoriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int vacancyId;
            if (intent.getExtras() != null) {
                vacancyId = intent.getIntExtra("ru.lorrenia.vacancies.vacancy.id", 0);
                // 0 is the getIntExtra default, so an intent without the id changes nothing.
                if (vacancyId != 0) {
                    VacanciesManager.getInstance().setFavorites(vacancyId);
                }
            }
        }
    };

    @Override
    public void successVacancies(List<Vacancy> vacancies, int totalCount) {
        // The count is broadcast before the adapter is checked, so it goes out even if no adapter
        // is present.
        sendChangeCountBroadcast(totalCount);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        VacanciesListAdapterNew adapter = getAdapter();
        if (adapter != null) {
            adapter.setTotalCount(totalCount);
            // removeItem(null) runs before the page is appended, and one footer or loading item is
            // added after it.
            adapter.removeItem(null);
            adapter.addAll(vacancies);
            // End of list means the item count equals totalCount after appending. If the adapter
            // holds 45 items and totalCount is 45, a footer is added and load stays true, so
            // scrolling requests nothing more.
            boolean endOfList = adapter.getItemCount() == totalCount;
            if (endOfList) {
                adapter.addFooter();
                load = true;
            } else {
                adapter.addLoadingItem();
                load = false;
            }
            adapter.notifyDataSetChanged();
            // Count 1 means the adapter holds only the footer or loading item. With totalCount 0
            // and no vacancies, the count is 0 == 0, the footer is added, the count becomes 1 and
            // the empty view is shown.
            if (adapter.getItemCount() == 1 || totalCount == 0) {
                showEmpty();

            } else {
                showContent();
            }
        }

    }

    @Override
    public void failureVacancies() {
        // The null check lets this run even when initSwipeRefreshLayout has not set the field.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        showMessage();
        // Clearing load lets the next scroll or retry issue the request again.
        load = false;
    }

    @Override
    public void onRefresh() {
        // reloadData clears the list, and loadData then keeps the content visible because the
        // layout reports refreshing.
        mSwipeRefreshLayout.setRefreshing(true);
        reloadData();
    }

    @Override
    public void onItemElementClick(View view, Vacancy item, int position) {
        VacanciesListAdapterNew adapterNew = getAdapter();
        if (adapterNew != null) {
            // A tap on the footer position subscribes to the current search. A tap on any other
            // row opens its vacancy, marking it visited first.
            if (!adapterNew.isFooterPosition(position)) {
                switch (view.getId()) {
                    case R.id.item:
                        if (App.hasConnection()) {
                            VacanciesManager.getInstance().setAsVisited(position);
                            Intent intent = new Intent(getActivity(), VacancyItemActivity.class);
                            intent.putExtra("ru.lorrenia.vacancies.vacancy.item", item);
                            intent.putExtra("ru.lorrenia.vacancies.vacancy.position", position);
                            // onActivityResult only forwards to super, so the detail screen's
                            // result is not used here.
                            startActivityForResult(intent, 32162);
                        } else {
                            showMessage();
                            // Without a connection a message is shown and load is cleared so
                            // loading can be retried.
                            load = false;
                        }
                        break;
                }
            } else {
                switch (view.getId()) {
                    case R.id.item:
                        addSubscription();
                        break;
                }
            }
        }
    }

    /**
     * Subscribes to the last search. On success a snackbar offers to delete the new subscription
     * and an analytics event is sent. On failure the message depends on sign-in state and is not
     * shown to HR users; its OK action sets need-auth and opens sign-in, so mAuthReceiver retries
     * afterwards.
     */
    private void addSubscription() {
        final View view = getView();
        if (view != null) {
            // Looked up once before the callbacks, so the snackbar is anchored to the content
            // frame of the view that existed when the subscription began.
            final FrameLayout mainContent = (FrameLayout) view.findViewById(R.id.main_content);

            // Add new subscription
            SearchManager.getInstance().getLastSearch(new SearchManager.SearchItemCallback() {
                @Override
                public void success(Search search) {
                    SubscriptionsManager.getInstance().addSubscription(search, new SubscriptionsManager.ItemCallback() {
                        @Override
                        public void success(final int subscriptionId) {
                            // getContext returns null once the fragment is detached, so a late
                            // callback shows nothing.
                            final Context context = getContext();
                            if (context != null) {
                                snackbar = Snackbar.make(mainContent, context.getString(R.string.subscription_is_added_massege), Snackbar.LENGTH_LONG)
                                        .setAction(context.getString(R.string.delete_subscription), v -> deleteSubscriptionById(subscriptionId));
                                App.sendEventAnalytics("eventSubsribeVacancyList", String.valueOf(subscriptionId), App.getAppResources().getString(R.string.search_vacancy));

                                UIUtils.setSnackBarColors(snackbar);
                                snackbar.show();
                            }

                        }

                        @Override
                        public void failureItem() {
                            final Context context = getContext();
                            if (context != null) {
                                String failureMessage;
                                if (AuthManager.userIsAuth()) {
                                    failureMessage = context.getString(R.string.error_add_subscription);
                                } else {
                                    failureMessage = context.getString(R.string.error_not_auth_add_subscription);
                                }
                                if (!AuthManager.isUserHr()) {
                                    snackbar = Snackbar.make(mainContent, failureMessage, Snackbar.LENGTH_INDEFINITE)
                                            .setAction(context.getString(R.string.ok), v -> {
                                                VacanciesManager.getInstance().setNeedAuth(true);
                                                Intent intentAuth = new Intent(context, SignInActivity.class);
                                                startActivity(intentAuth);
                                            });

                                    UIUtils.setSnackBarColors(snackbar);
                                    snackbar.show();
                                }
                            }
                        }
                    });
                }

                @Override
                public void failure() {

                }
            });
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void deleteSubscriptionById(int subscriptionId) {
        // Both results are ignored, so deleting from the snackbar gives the user no feedback.
        SubscriptionsManager.getInstance().deleteSubscription(new SubscriptionsManager.ItemCallback() {
            @Override
            public void success(int subscriptionsId) {

            }

            @Override
            public void failureItem() {
            }
        }, subscriptionId);
    }

    private void scrollToNewPosition(int newPosition) {
        View view = getView();
        if (view != null) {
            // The list is looked up by R.id.content on every call, and nothing happens when the
            // view is gone.
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.content);
            recyclerView.scrollToPosition(newPosition);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A leftover snackbar, such as the indefinite sign-in prompt, is dismissed on return.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        if (getActionBar() != null && getActionBar().isShowing()) {
            getActionBar().hide();
        }
        VacanciesListAdapterNew adapter = getAdapter();
        if (adapter != null) {
            // The list is redrawn so changes made while away appear, such as the visited mark set
            // before a vacancy was opened.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Context context = getContext();
        if (context != null) {
            // Matches the four registrations in onCreate.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mUpdateListReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mAuthReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mClearReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mFavoriteReceiver);
        }
    }
}
