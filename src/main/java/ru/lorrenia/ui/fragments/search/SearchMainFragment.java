package ru.lorrenia.ui.fragments.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.manager.SearchManager;
import ru.lorrenia.ui.activity.vacancy.VacancyActivity;
import ru.lorrenia.ui.fragments.ResultFragment;
import ru.lorrenia.ui.fragments.vacancies.VacanciesSearchRecyclerFragment;

/**
 * The start screen: the results list, the floating search bar over it and the filter form in a
 * panel on the right. The three parts do not know each other; this fragment turns their local
 * broadcasts into the ones the others listen for. The caller hides the action bar, the floating bar
 * takes its place.
 */
public class SearchMainFragment extends ResultFragment {

    /**
     * Receivers in the other parts match these action names by exact string. The prefix differs
     * from the argument keys and must stay as it is.
     */
    public static final String UPDATE_LIST_BROADCAST = "ru.ngs.join.intent.SearchMainFragment.UpdateList";
    public static final String UPDATE_LIST_ARGUMENT = "ru.lorrenia.argument.SearchMainFragment.UpdateList";
    public static final String FULL_LIST_BROADCAST = "ru.ngs.join.intent.SearchMainFragment.FullList";
    public static final String HIDE_FLOATING_BROADCAST = "ru.ngs.join.intent.SearchMainFragment.HideFloating";
    public static final String SHOW_FLOATING_BROADCAST = "ru.ngs.join.intent.SearchMainFragment.ShowFloating";

    /**
     * Kept in the fragment arguments, which survive recreation; both are cleared once used.
     */
    private static final String ARGUMENT_QUERY = "ru.lorrenia.argument.SearchMainFragment.query";
    private static final String ARGUMENT_VACANCY_ID = "ru.lorrenia.argument.SearchMainFragment.vacancy.id";

    /**
     * Set only between onViewCreated and onDestroyView; null outside that span.
     */
    private DrawerLayout mDrawerRight;

    public static Fragment newInstance() {
        return new SearchMainFragment();
    }

    /**
     * Opens the search with this query in place of the last one, for example from a link.
     */
    public static Fragment newInstance(String query) {
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_QUERY, query);
        Fragment fragment = new SearchMainFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Opens the search and, over it, the vacancy with this id.
     */
    public static Fragment newInstance(int vacancyId) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_VACANCY_ID, vacancyId);
        Fragment fragment = new SearchMainFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A new query from the floating bar: the list puts it into the last search and reloads.
     */
    private final BroadcastReceiver mChangeQueryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The query is passed on as received, null included if the bar sent none.
            Intent intentUpdateList = new Intent(UPDATE_LIST_BROADCAST);
            intentUpdateList.putExtra(UPDATE_LIST_ARGUMENT,
                    intent.getStringExtra(FloatingSearchFragment.CHANGE_QUERY_ARGUMENT));
            App.sendLocalBroadcast(intentUpdateList);
        }
    };

    /**
     * The form has already saved the changed search; the list only has to load it again.
     */
    private final BroadcastReceiver mChangeSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent without UPDATE_LIST_ARGUMENT, unlike the query change, so no new query goes
            // along.
            App.sendLocalBroadcast(new Intent(UPDATE_LIST_BROADCAST));
        }
    };

    private final BroadcastReceiver mClearSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearSearch();
        }
    };

    private final BroadcastReceiver mClickRightReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toggleDrawerRight();
        }
    };

    private final BroadcastReceiver mScrollDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scrolling the list down hides the floating bar; scrolling up shows it again.
            App.sendLocalBroadcast(new Intent(HIDE_FLOATING_BROADCAST));
        }
    };

    private final BroadcastReceiver mScrollUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            App.sendLocalBroadcast(new Intent(SHOW_FLOATING_BROADCAST));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, not with the view, so the receivers stay active while the view
        // is gone. This is why the drawer and view are null-checked in them.
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
            manager.registerReceiver(mChangeQueryReceiver,
                    new IntentFilter(FloatingSearchFragment.CHANGE_QUERY_BROADCAST));
            manager.registerReceiver(mChangeSearchReceiver,
                    new IntentFilter(SearchFormFragment.CHANGE_SEARCH_BROADCAST));
            manager.registerReceiver(mClearSearchReceiver,
                    new IntentFilter(SearchFormFragment.CLEAR_SEARCH_BROADCAST));
            manager.registerReceiver(mClickRightReceiver,
                    new IntentFilter(FloatingSearchFragment.CLICK_RIGHT_BROADCAST));
            manager.registerReceiver(mScrollDownReceiver,
                    new IntentFilter(VacanciesSearchRecyclerFragment.SCROLL_DOWN_BROADCAST));
            manager.registerReceiver(mScrollUpReceiver,
                    new IntentFilter(VacanciesSearchRecyclerFragment.SCROLL_UP_BROADCAST));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_main_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDrawerRight(view);

        Bundle arguments = getArguments();
        // Without arguments there is no query and the parts are shown at once.
        String query = arguments != null ? arguments.getString(ARGUMENT_QUERY) : null;
        if (query != null) {
            // The query goes into the last search before the parts are shown, so the bar and the
            // list start with it. It is applied once; a recreated screen keeps what was saved.
            arguments.remove(ARGUMENT_QUERY);
            // The callback may arrive after the view is gone or the state saved;
            // showSearchFragments checks both.
            SearchManager.getInstance().getLastSearch(new SearchManager.SearchItemCallback() {
                @Override
                public void success(Search search) {
                    search.putString(SearchManager.POST_OR_COMPANY, query);
                    SearchManager.getInstance().saveSearch(search);
                    showSearchFragments();
                }

                @Override
                public void failure() {
                    // The last search cannot be read, so the parts open without the query.
                    showSearchFragments();
                }
            });
        } else {
            showSearchFragments();
        }

        // Runs right away and does not wait for the last-search callback, so the vacancy may open
        // before the search parts exist.
        openVacancy();
    }

    private void initDrawerRight(View view) {
        mDrawerRight = view.findViewById(R.id.right_drawer);
        mDrawerRight.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.END);
        mDrawerRight.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Called on every slide step; the keyboard is hidden only while the input method
                // is active.
                hideKeyBoard();
            }
        });
    }

    /**
     * Adds the three parts only into empty containers, so after recreation the restored ones stay.
     */
    private void showSearchFragments() {
        // A commit after the state is saved throws, and the callback above can arrive that late.
        if (getView() == null || isStateSaved()) {
            return;
        }
        showFragmentWithCheck(R.id.search_list_container, VacanciesSearchRecyclerFragment.newInstance());
        showFragmentWithCheck(R.id.search_floating_container, FloatingSearchFragment.newInstance());
        showFragmentWithCheck(R.id.search_form_container, SearchFormFragment.newInstance());
    }

    /**
     * A vacancy id from a link or a push opens the vacancy card over the search, once.
     */
    private void openVacancy() {
        Bundle arguments = getArguments();
        // 0 means no vacancy, so a vacancy with id 0 cannot be opened this way.
        int vacancyId = arguments != null ? arguments.getInt(ARGUMENT_VACANCY_ID, 0) : 0;
        if (vacancyId != 0) {
            // Reset in the arguments, which are saved with the fragment, so a recreation does not
            // open the card again.
            arguments.putInt(ARGUMENT_VACANCY_ID, 0);
            Intent intent = new Intent(getActivity(), VacancyActivity.class);
            // This literal key must match the name VacancyActivity reads the id under.
            intent.putExtra("ru.lorrenia.vacancies.vacancy.id", vacancyId);
            startActivity(intent);
        }
    }

    /**
     * Resets every filter of the last search but keeps the query, which belongs to the floating
     * bar. The form only reads the search when it is built, so a new form replaces the old one.
     */
    private void clearSearch() {
        SearchManager.getInstance().getLastSearch(new SearchManager.SearchItemCallback() {
            @Override
            public void success(Search search) {
                // A new Search, so every filter is dropped at once.
                Search newSearch = new Search();
                String query = search.getString(SearchManager.POST_OR_COMPANY);
                if (query != null) {
                    newSearch.putString(SearchManager.POST_OR_COMPANY, query);
                }
                SearchManager.getInstance().saveSearch(newSearch);
                // The view may be gone by the time the callback runs; the search is still saved
                // and the list still told.
                if (getView() != null) {
                    // showFragment, not the checked variant, because the existing form must be
                    // replaced to reread the search.
                    showFragment(R.id.search_form_container, SearchFormFragment.newInstance());
                }
                App.sendLocalBroadcast(new Intent(FULL_LIST_BROADCAST));
            }

            // If the last search cannot be read, nothing is reset, and the form and list stay as
            // they were.
            @Override
            public void failure() {

            }
        });
    }

    private void toggleDrawerRight() {
        // The broadcast can come while the view is destroyed.
        if (mDrawerRight == null) {
            return;
        }
        if (mDrawerRight.isDrawerOpen(GravityCompat.END)) {
            mDrawerRight.closeDrawer(GravityCompat.END);
        } else {
            mDrawerRight.openDrawer(GravityCompat.END);
        }
    }

    private void hideKeyBoard() {
        if (getActivity() == null || mDrawerRight == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            // Any window token of this screen will do; the drawer's is at hand.
            imm.hideSoftInputFromWindow(mDrawerRight.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the reference so the receivers see no view between onDestroyView and onDestroy.
        mDrawerRight = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; each receiver registered there is removed here.
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
            manager.unregisterReceiver(mChangeQueryReceiver);
            manager.unregisterReceiver(mChangeSearchReceiver);
            manager.unregisterReceiver(mClearSearchReceiver);
            manager.unregisterReceiver(mClickRightReceiver);
            manager.unregisterReceiver(mScrollDownReceiver);
            manager.unregisterReceiver(mScrollUpReceiver);
        }
        super.onDestroy();
    }
}
