/*
 * Shows a paged, pull-to-refresh list of vacancies fetched through the VacanciesManager singleton,
 * optionally filtered by query parameters passed in the fragment arguments. onCreate reads the
 * arguments, refreshes replies for a signed-in user and registers a local auth broadcast receiver
 * that reloads the list. onViewCreated builds or reuses the adapter, clears the manager's shared
 * list and requests the first page. Scrolling near the end requests the next page at an offset
 * equal to the manager's list size, and successVacancies or failureVacancies update the adapter
 * and screen state. The load flag is set before every request and gates further ones until a page
 * arrives with more remaining, or a request fails.
 */
package ru.lorrenia.ui.fragments.vacancies;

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

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.manager.RepliesManager;
import ru.lorrenia.manager.SearchManager;
import ru.lorrenia.manager.VacanciesManager;
import ru.lorrenia.ui.activity.vacancy.VacancyItemActivity;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.adapter.VacanciesListAdapterNew;
import ru.lorrenia.ui.fragments.RecyclerListFragment;
import ru.lorrenia.util.LinkHelper;
import ru.lorrenia.util.OnRecyclerScrollListenerHelper;

public class VacanciesRecyclerFragment extends RecyclerListFragment<VacanciesListAdapterNew> implements View.OnClickListener,
        VacanciesManager.VacanciesListCallback,
        ClickableAdapter.OnItemElementClickListener<Vacancy>, SwipeRefreshLayout.OnRefreshListener {

    public static final String ARGUMENT_QUERY_PARAMETERS = "ru.lorrenia.argument.VacancyRecyclerFragment.QueryParameters";
    public static final String ARGUMENT_RESUME_VACANCIES = "ru.lorrenia.argument.VacancyRecyclerFragment.resume.vacancies";

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * True while a request is pending or once every item is loaded; both the first-page and
     * scroll-triggered requests check it before calling the manager.
     */
    private boolean load = false;
    /**
     * Set in onCreate from the list URL for mParameters; stays null when no parameters were given.
     */
    private String KEY;
    /**
     * Null when the fragment came from the no-argument factory, which switches the title and makes
     * isVacancyRecommended return true.
     */
    private ArrayList<QueryParameter> mParameters;
    private boolean mIsResumeVacancies;

    /**
     * Leaves the arguments unset, so mParameters stays null and the screen shows all recommended
     * vacancies.
     */
    public static Fragment newInstance() {
        return new VacanciesRecyclerFragment();
    }

    /**
     * The parameters go into the argument bundle as a parcelable list, so a recreated fragment
     * reads them again in initArgs.
     */
    public static Fragment newInstance(ArrayList<QueryParameter> queryParameters, boolean isResumeVacancies) {
        Fragment fragment = new VacanciesRecyclerFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(ARGUMENT_QUERY_PARAMETERS, queryParameters);
        args.putBoolean(ARGUMENT_RESUME_VACANCIES, isResumeVacancies);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        setHasSavedAdapter(true);

        // update replies data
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

        initArgs();

        if (mParameters != null)
            KEY = LinkHelper.getUrlListVacancies(mParameters, true);

        // Registered here and unregistered in onDestroy, so the receiver is tied to the fragment
        // rather than to its view.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mAuthReceiver, new IntentFilter("ru.ngs.join.intent.Auth"));
    }

    private void initArgs() {
        mIsResumeVacancies = false;
        if (getArguments() != null) {
            mParameters = new ArrayList<>();
            // Ends up as the list stored under the key, or null if the bundle has none.
            mParameters = getArguments().getParcelableArrayList(ARGUMENT_QUERY_PARAMETERS);
            mIsResumeVacancies = getArguments().getBoolean(ARGUMENT_RESUME_VACANCIES);
        }
    }

    /**
     * Any auth broadcast restarts the list from offset 0.
     */
    private final BroadcastReceiver mAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadData();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.no_fab_recycler_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SearchManager.getInstance().initSearch();
        getActivity().findViewById(R.id.widget_toolbar).setVisibility(View.VISIBLE);

        if (getArguments() != null) {
            setActionBarTitle(R.string.vacancies);
        }
        // Runs after the previous check, so a bundle without a parameter list still ends with the
        // recommended title.
        if (mParameters == null
                ) {
            setActionBarTitle(R.string.all_recommended_vacancies);
        }

        view.findViewById(R.id.action_retry).setOnClickListener(this);

        showProgress();
        // A saved adapter keeps its items and only needs the click listener added again; otherwise
        // a fresh adapter is created.
        if (isLoadSavedListAdapter()) {
            getAdapter().addOnItemElementClickListener(R.id.item, this);
        } else {
            VacanciesListAdapterNew adapter = new VacanciesListAdapterNew();
            setAdapter(adapter);
            adapter.addOnItemElementClickListener(R.id.item, this);
        }

        // Page offsets come from the manager's list size, so its shared list is cleared together
        // with the adapter before the first request.
        VacanciesManager.getInstance().clearAll();
        getAdapter().clear();
        getAdapter().notifyDataSetChanged();
        load = false;
        initDataLoader(mParameters);

        initSwipeRefreshLayout(view);
    }

    private void initSwipeRefreshLayout(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);
        mSwipeRefreshLayout.setProgressViewOffset(true, 55, 100);
    }

    private void initDataLoader(final List<QueryParameter> parameters) {
        final VacanciesListAdapterNew adapter = getAdapter();
        if (adapter != null) {
            final RecyclerView listView = getRecyclerView();

            listView.setOnClickListener(this);
            listView.setAdapter(adapter);
            listView.addOnScrollListener(new OnRecyclerScrollListenerHelper() {

                @Override
                public void onDataLoadRequest() {
                    // Offset example: with 20 vacancies already in the manager, next is called
                    // with offset 20.
                    if (!load) {
                        load = true;
                        VacanciesListAdapterNew adapter = getAdapter();
                        if (adapter != null) {
                            VacanciesManager.getInstance().next(VacanciesRecyclerFragment.this
                                    , VacanciesManager.getInstance().getVacanciesList().size(), parameters);
                        }
                    }
                }

                // Vertical scroll in pixels accumulated in the current direction; only these three
                // fields change here and no view is touched.
                private static final int HIDE_THRESHOLD = 40;
                private int scrolledDistance = 0;
                private boolean controlsVisible = true;

                @Override
                public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example: three scrolls of dy 15 bring the distance to 45, so the next call
                    // sees more than 40, marks the controls hidden and resets the distance.
                    if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {

                        controlsVisible = false;
                        scrolledDistance = 0;
                    } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {

                        controlsVisible = true;
                        scrolledDistance = 0;
                    }

                    // Distance only accumulates while moving away from the current state: down
                    // while visible, up while hidden.
                    if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                        scrolledDistance += dy;
                    }

                }
            });

            loadData(parameters);
        }
    }

    private void loadData(List<QueryParameter> parameters) {
        // On the first call from onViewCreated the swipe layout is still null because it is set up
        // afterwards, so content is shown rather than the progress view.
        if (mSwipeRefreshLayout == null || mSwipeRefreshLayout.isRefreshing()) {
            showContent();
        } else {
            showProgress();
        }

        VacanciesListAdapterNew adapter = getAdapter();
        // Only an empty adapter with no pending request triggers a page-0 request.
        if (adapter != null && adapter.getItemCount() == 0 && !load) {
            load = true;
            VacanciesManager.getInstance().next(this, 0, parameters);
        }
    }

    /**
     * loadData sets load before initDataLoader runs, so initDataLoader's own loadData call does
     * not send a second request.
     */
    public void reloadData() {
        VacanciesManager.getInstance().clearAll();
        getAdapter().clear();
        getAdapter().notifyDataSetChanged();
        load = false;
        loadData(mParameters);
        initDataLoader(mParameters);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_retry:
                reloadData();
                break;
        }
    }

    @Override
    public void successVacancies(List<Vacancy> vacancies, int totalCount) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        VacanciesListAdapterNew adapter = getAdapter();
        if (adapter != null) {
            adapter.setTotalCount(totalCount);
            // Removes any null entry before appending the page; the loading item is added back
            // below only if more pages remain.
            adapter.removeItem(null);
            adapter.addAll(vacancies);
            // Example: totalCount 45 and three pages of 15 give 45 items, so load stays true and
            // scrolling requests no more pages.
            boolean result =((adapter.getItemCount() == totalCount));
            if (result) {
                load = true;
            } else {
                adapter.addLoadingItem();
                load = false;
            }
            getAdapter().notifyDataSetChanged();
            // With zero items or a zero total the empty state is shown instead of the list.
            if (adapter.getItemCount() == 0 || totalCount == 0) {
                showEmpty();
            } else {
                showContent();
            }
        }
    }

    @Override
    public void failureVacancies() {
        // Clearing load lets the retry button or a later scroll request the page again.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) { mSwipeRefreshLayout.setRefreshing(false); }
        showMessage();
        load = false;
    }

    @Override
    public void onRefresh() {
        // Marking the layout as refreshing makes loadData show content rather than the progress
        // view while the reload runs.
        mSwipeRefreshLayout.setRefreshing(true);
        reloadData();
    }

    /**
     * True when any query parameter has the key "company_id"; null or empty parameters give false.
     */
    private boolean isCompanyVacancyList() {
        boolean result = false;
        if ((mParameters != null) && (!mParameters.isEmpty())) {
            for (QueryParameter queryParameter : mParameters) {
                if (queryParameter.getKey().equals("company_id")) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public void onItemElementClick(View view, Vacancy item, int position) {

        VacanciesListAdapterNew adapterNew = getAdapter();
        if (adapterNew != null) {
            switch (view.getId()) {

                case R.id.item: {
                    // The three analytics checks are independent, so one click can send several
                    // events before the detail screen opens.
                    if (isVacancyRecommended()) {
                        App.sendEventAnalytics("clickRecommendedFromVacancy", String.valueOf(item.getIdentifier()));
                    }
                    if (isCompanyVacancyList())
                        App.sendEventAnalytics("clickViewVacancyFromCompany", String.valueOf(item.getIdentifier()));

                    if (mIsResumeVacancies) {
                        App.sendEventAnalytics("clickVacancyFromRecommendedList", String.valueOf(item.getIdentifier()));
                    }
                    Intent i = new Intent(getActivity(), VacancyItemActivity.class);
                    i.putExtra("ru.lorrenia.vacancies.vacancy.item", item);
                    i.putExtra("ru.lorrenia.vacancies.vacancy.position", position);
                    // The vacancy and its list position travel to the detail screen as extras;
                    // onActivityResult only delegates to the superclass.
                    startActivityForResult(i, 32162);


                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on return, since the detail screen may have changed data the adapter shows.
        if ((getAdapter()) != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mAuthReceiver);
    }

    /**
     * Null parameters mean the recommended list and return true; a non-empty list returns true
     * only if it has a "similar_vacancy_id" key, and an empty list returns false.
     */
    public boolean isVacancyRecommended() {
        boolean result = true;
        if (mParameters != null) {
            if (!(mParameters.isEmpty())) {
                for (QueryParameter queryParameter : mParameters) {
                    if (queryParameter.getKey().equals("similar_vacancy_id"))
                        return result;
                }
                return false;
            } else
                result = false;
        }
        return result;
    }
}
