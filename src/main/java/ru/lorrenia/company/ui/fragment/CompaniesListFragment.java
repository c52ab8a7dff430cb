/*
 * Searchable company list screen. Action bar search, the retry button, pull-to-refresh and
 * load-more all send the current query, kept in mQuery, to CompaniesPresenter. The presenter
 * answers through CompaniesView callbacks that switch between progress, list, empty,
 * lost-connection and error states and refresh the adapter. Tapping a row opens
 * CompaniesPagerActivity at that position. On a RESULT_OK return, the list refreshes and scrolls
 * to the position the pager reports. View bindings and the retry subscription are made in
 * onViewCreated and released in onDestroyView.
 */
package ru.lorrenia.company.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;

import javax.inject.Inject;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.company.mvp.presenter.CompaniesPresenter;
import ru.lorrenia.company.mvp.view.CompaniesView;
import ru.lorrenia.company.ui.activity.CompaniesPagerActivity;
import ru.lorrenia.company.ui.adapter.CompaniesAdapter;
import ru.lorrenia.company.ui.listener.OnItemClickListener;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.ui.adapter.listener.OnLoadMoreListener;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CompaniesListFragment extends BaseMvpFragment implements CompaniesView,
        DialogInterface.OnCancelListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.list)
    RecyclerView mListView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.empty)
    View mEmpty;

    @BindView(R.id.message)
    View mLostConnection;

    @BindView(R.id.action_retry)
    Button mRetryButton;

    @InjectPresenter
    CompaniesPresenter mCompaniesPresenter;

    /**
     * Marked for injection, but onViewCreated replaces it with a new adapter tied to this list,
     * and the screen uses that one.
     */
    @Inject
    CompaniesAdapter mCompaniesAdapter;

    private AlertDialog mErrorDialog;

    /**
     * Last query sent to the presenter, reused by load-more, refresh, retry, search stats and the
     * pager intent; an empty string means the unfiltered list.
     */
    private String mQuery;

    /**
     * Created in onCreate and only cleared in onDestroyView, so it stays usable for subscriptions
     * added when the view is recreated.
     */
    private CompositeSubscription mCompositeSub;

    private Unbinder mUnbinder;

    public static Fragment newInstance() {
        return new CompaniesListFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Zero selects the plain companies title until the presenter reports a count.
        setTitle(0);
        mCompositeSub = new CompositeSubscription();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null.
        mUnbinder.unbind();
        // Unsubscribes the retry-button click stream so the destroyed button is no longer
        // referenced.
        mCompositeSub.clear();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_companies, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mUnbinder = ButterKnife.bind(this, view);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Built with the RecyclerView and with this fragment passed twice as listener arguments.
        mCompaniesAdapter = new CompaniesAdapter(mListView, this, this);
        mListView.setAdapter(mCompaniesAdapter);

        // Настрйока SwipeRefreshLayout
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);

        // Диалог для отображения окна с ошибкой
        mErrorDialog =
                new AlertDialog.Builder(getActivity()).setTitle(R.string.app_name).setOnCancelListener(this).create();
        // Must come after ButterKnife.bind, since it subscribes to mRetryButton.
        initMessageList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        Context context = getContext();
        // Without a context, nothing is inflated and the superclass is not called.
        if (context != null) {
            inflater.inflate(R.menu.companies_list_search, menu);
            final MenuItem searchViewItem = menu.findItem(R.id.action_search);
            final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);
            // search_src_text is the text field inside the SearchView.
            final EditText searchEditText =
                    (EditText) searchViewAndroidActionBar.findViewById(R.id.search_src_text);
            // Меняем цвет текста на чёрный
            searchEditText.setTextColor(Color.BLACK);
            // Меняем цвет подсказки
            searchEditText.setHintTextColor(ContextCompat.getColor(context, R.color.search_company));
            // A plain number is read as scaled pixels.
            searchEditText.setTextSize(20);
            searchEditText.setHint(App.getAppResources().getString(R.string.company_name));


            searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting loads at any length, including queries of one or two characters.
                    App.sendEventAnalytics("clickSearchCompany", "Поиск компании");
                    searchViewAndroidActionBar.clearFocus();
                    loadCompanies(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // While typing, a load starts only from the third character: "ab" waits and
                    // "abc" loads. Clearing the field reloads the full list with "".
                    if (!TextUtils.isEmpty(newText)) {
                        if (newText.length() > 2) {
                            loadCompanies(newText);
                        }
                    } else {
                        loadCompanies("");
                    }

                    // Returning false leaves default handling of the change to the SearchView.
                    return false;
                }
            });

            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is unfiltered. The empty view starts visible until showProgress hides it.
        loadCompanies("");
        mEmpty.setVisibility(View.VISIBLE);
    }



    /*
		Методы для mvp
	*/

    @Override
    public void showProgress() {
        toggleProgressVisibility(true);
    }

    @Override
    public void hideProgress() {
        toggleProgressVisibility(false);
        // Also stops the pull-to-refresh spinner once the load finishes.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String message) {
        // A null or empty message shows nothing; the one dialog is reused, only its message
        // changing.
        if (!TextUtils.isEmpty(message)) {
            mErrorDialog.setMessage(message);
            mErrorDialog.show();
        }
    }


    /*
     * Переключаем видимость уведомления о загрузке
     *
     * @params isVisible - видимость
     */
    private void toggleProgressVisibility(boolean isVisible) {
        mProgressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mListView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        // The empty view is hidden in both states; only setEmpty shows it again.
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {

    }

    @Override
    public void setCompanies() {
        // City id from preferences, defaulting to 1219, sent with the query for search statistics.
        final int geoId = App.getIntPreference("ru.lorrenia.settings.key.id.city", 1219, "ru.lorrenia.setting.city");

        PushReceiversManager
                .sendQueryStat(App.getAppResources().getString(R.string.action_search), App.getAppResources().getString(R.string.app_entity_company), mQuery, geoId);
        // The adapter refreshes after the stats call.
        mCompaniesAdapter.setCompanies();
    }


    @Override
    public void setEmpty() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
        mLostConnection.setVisibility(View.GONE);
    }


    @Override
    public void setNotEmpty() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        mLostConnection.setVisibility(View.GONE);
    }

    @Override
    public void showConnectionLost() {
        // Only the refresh layout is hidden here; the list and empty views keep their state.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mLostConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        // The offset is the adapter's current item count, so with 20 rows loaded the next page is
        // requested from 20.
        mCompaniesPresenter.loadNextCompanies(mQuery, mCompaniesAdapter.getItemCount());
    }

	/*
		Методы SwipeRefreshLayout
	*/

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current query, not the full list.
        mCompaniesPresenter.loadCompaniesSwipe(mQuery);
    }

    @Override
    public void setTitle(int countCompanies) {
        String title;
        // For a positive count the count is both the quantity and the format argument, so 5 picks
        // the plural form for 5; zero or a negative count uses the plain title.
        if (countCompanies > 0) {
            title = getResources().getQuantityString(R.plurals.plurals_employers, countCompanies, countCompanies);
        } else {
            title = getResources().getString(R.string.companies);
        }

        setActionBarTitle(title);
    }

    @Override
    public void onClick(final int position) {
        // Analytics gets the company identifier. The pager receives the position and query so it
        // can show the same list.
        App.sendEventAnalytics("clickViewCompany", String.valueOf(mCompaniesAdapter.getItem(position).getIdentifier()));
        Intent i = new Intent(getActivity(), CompaniesPagerActivity.class);
        i.putExtra("ru.ngs.job.extra.position.id", position);
        i.putExtra("ru.ngs.job.extra.query", mQuery);
        startActivityForResult(i);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK is handled, and then data is read directly. The adapter is refreshed
        // before scrolling so the target row exists. A missing position extra scrolls to 0.
        if (resultCode == Activity.RESULT_OK) {
            mCompaniesAdapter.setCompanies();
            final int position_id = data.getIntExtra("ru.ngs.job.extra.list.position", 0);
            LinearLayoutManager mLayoutManager = ((LinearLayoutManager) mListView.getLayoutManager());
            mLayoutManager.scrollToPositionWithOffset(position_id, 0);
        }
    }


    private void loadCompanies(String query) {
        // Stored before the presenter call so later callbacks reuse this query.
        mQuery = query;
        mCompaniesPresenter.loadCompanies(mQuery);
    }

    private void initMessageList(){
        // The lambda reads mQuery at click time, so retry repeats the latest query.
        Subscription retryBtn = RxView.clicks(mRetryButton).subscribe(aVoid -> loadCompanies(mQuery));
        mCompositeSub.add(retryBtn);
    }

}
