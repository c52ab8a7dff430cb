/*
 * Runs the floating search bar: it fills in the last saved query, fetches position suggestions for
 * the current city as the user types, and publishes query changes and right-menu clicks as local
 * broadcasts. It also listens for show, hide and scroll-distance broadcasts and slides the bar up
 * out of view or back down in response. The three receivers are registered in onCreate and
 * unregistered in onDestroy, so they outlive the view, while the search view itself is only set up
 * once the last saved search has loaded. The bar's left menu opens the host NavigationActivity's
 * drawer.
 */
package ru.lorrenia.ui.fragments.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.manager.SearchManager;
import ru.lorrenia.manager.VacanciesManager;
import ru.lorrenia.tour.mvp.common.LocationHelper;
import ru.lorrenia.tour.mvp.model.GsonPositions;
import ru.lorrenia.ui.activity.NavigationActivity;

public class FloatingSearchFragment extends Fragment {

    /**
     * Action and extra-key constants for the broadcasts this fragment sends when the query changes
     * or the right menu item is clicked.
     */
    public static final String CHANGE_QUERY_BROADCAST = "ru.lorrenia.intent.FloatingSearchFragment.ChangeQuery";
    public static final String CHANGE_QUERY_ARGUMENT = "ru.lorrenia.argument.FloatingSearchFragment.ChangeQuery";
    public static final String CLICK_RIGHT_BROADCAST = "ru.ngs.join.intent.FloatingSearchFragment.ClickRight";

    /**
     * Stays null until the last-search callback succeeds, which is why showSearchView and
     * hideSearchView check it.
     */
    private FloatingSearchView mSearchView;
    /**
     * Only set when the host activity is a NavigationActivity.
     */
    private DrawerLayout mDrawerLayout;

    /**
     * Set when the right action-menu item is clicked so that the next hide broadcast leaves the
     * bar in place; set to false again in onViewCreated and after every hide broadcast.
     */
    private Boolean mMenuRightClick;

    /**
     * Latest scroll distance reported by the list; the bar is hidden only while it is above 0.
     */
    private int mScrollDistance;

    private final BroadcastReceiver mShowFloatingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showSearchView();
        }
    };

    private final BroadcastReceiver mHideFloatingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After a right-menu click the first hide broadcast only clears the flag, and a later
            // hide broadcast hides the bar as usual.
            if (!mMenuRightClick)
                hideSearchView();
            mMenuRightClick = false;
        }
    };

    private final BroadcastReceiver mScrollDistanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as 0, which stops hideSearchView from hiding the bar.
            mScrollDistance = intent.getIntExtra("ru.ngs.join.intent.VacanciesRecyclerFragment.ScrollDistance", 0);
        }
    };

    public static Fragment newInstance() {
        return new FloatingSearchFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalBroadcastManager
                .getInstance(getContext())
                .registerReceiver(mShowFloatingReceiver, new IntentFilter("ru.ngs.join.intent.SearchMainFragment.ShowFloating"));

        LocalBroadcastManager
                .getInstance(getContext())
                .registerReceiver(mHideFloatingReceiver, new IntentFilter("ru.ngs.join.intent.SearchMainFragment.HideFloating"));

        LocalBroadcastManager
                .getInstance(getContext())
                .registerReceiver(mScrollDistanceReceiver, new IntentFilter("ru.ngs.join.intent.VacanciesRecyclerFragment.ScrollDistance"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment's existing view if it already has one, and inflates the layout only
        // otherwise.
        View view = getView();
        if (view == null) {
            view = inflater.inflate(R.layout.search_floating_fragment, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initFloatingSearchView, which adds a listener to mDrawerLayout.
        initLeftDrawer();

        // The search view is set up only inside the success callback, with the saved
        // "post_or_company" value as its starting text; on failure it is never set up and
        // mSearchView stays null.
        SearchManager.getInstance().getLastSearch(new SearchManager.SearchItemCallback() {
            @Override
            public void success(Search item) {
                String query = item.getString("post_or_company");
                initFloatingSearchView(view, query);
            }

            @Override
            public void failure() {

            }
        });

        // Both values are reset each time a view is created, so state from an earlier view does
        // not carry over.
        mMenuRightClick = false;
        mScrollDistance = 0;
    }

    private void sendBroadcastClickRight() {
        Intent intentClickRight = new Intent(CLICK_RIGHT_BROADCAST);
        App.sendLocalBroadcast(intentClickRight);
    }

    private void sendBroadcastChangeQuery(String query) {
        Intent intentChangeQuery = new Intent(CHANGE_QUERY_BROADCAST);
        intentChangeQuery.putExtra(CHANGE_QUERY_ARGUMENT, query);
        App.sendLocalBroadcast(intentChangeQuery);
    }

    private void initFloatingSearchView(View view, String lastQuery) {
        mSearchView = (FloatingSearchView) view.findViewById(R.id.floating_search_view);
        mSearchView.setSearchText(lastQuery);

        mSearchView.setOnLeftMenuClickListener(new FloatingSearchView.OnLeftMenuClickListener() {
            @Override
            public void onMenuOpened() {
                openDrawerLeft();
            }

            @Override
            public void onMenuClosed() {

            }
        });

        mSearchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                mMenuRightClick = true;
                sendBroadcastClickRight();
            }
        });

        // Opening the drawer by any route puts the search bar's left menu back into its closed
        // state.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mSearchView.setLeftMenuOpen(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // A tapped suggestion and a submitted query both go out through the same
        // CHANGE_QUERY_BROADCAST, carrying the suggestion body or the typed text.
        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                sendBroadcastChangeQuery(searchSuggestion.getBody());
            }

            @Override
            public void onSearchAction(String query) {
                sendBroadcastChangeQuery(query);
            }
        });

        mSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, final String newQuery) {
                // A fresh list is made for every text change and filled only inside the positions
                // callback.
                final ArrayList<SearchSuggestion> searchSuggestions = new ArrayList<>();
                int cityId;
                // The city id for the suggestion request comes from the last chosen city when
                // there is one.
                City city = LocationHelper.getCityLast();
                if (city != null) {
                    cityId = city.getIdentifier();
                } else {
                    // default city id when no city has been chosen yet
                    cityId = 1219;
                }
                // Clearing the text broadcasts an empty query at once, and the suggestion request
                // below is still sent with the empty text.
                if (TextUtils.isEmpty(newQuery)) {
                    sendBroadcastChangeQuery("");
                }
                VacanciesManager.getInstance().getPositionsList(cityId, newQuery, new VacanciesManager.PositionCallback() {
                    @Override
                    public void successPositions(final List<GsonPositions.Position> positions) {
                        // A null or empty result leaves the suggestions already on screen
                        // unchanged.
                        if (positions != null && !positions.isEmpty()) {
                            for (final GsonPositions.Position item : positions) {
                                // Each position becomes a suggestion whose body is its title;
                                // writeToParcel writes nothing, so these suggestions carry no data
                                // through a Parcel.
                                SearchSuggestion searchSuggestion = new SearchSuggestion() {
                                    @Override
                                    public String getBody() {
                                        return item.title;
                                    }

                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    @Override
                                    public void writeToParcel(Parcel dest, int flags) {

                                    }
                                };
                                searchSuggestions.add(searchSuggestion);
                            }
                            mSearchView.swapSuggestions(searchSuggestions);
                        }
                    }
                });
            }
        });

        mSearchView.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView textView, SearchSuggestion item, int itemPosition) {
                // Every bound suggestion gets the grey magnifier icon and a 14 sp text size, since
                // TextView.setTextSize(float) uses scaled pixels.
                leftIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_magnify_grey));
                textView.setTextSize(14);
            }
        });
    }

    private void hideSearchView() {
        if (mSearchView != null && mScrollDistance > 0) {
            // Slides the bar up by its own height, so a 56-pixel-tall bar moves to translationY
            // -56 and sits just above its resting place, with an interpolator that speeds up as it
            // goes.
            mSearchView.animate().translationY(-mSearchView.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
        }
    }

    private void showSearchView() {
        // Moves the bar back to its resting place, slowing down as it arrives.
        if (mSearchView != null)
            mSearchView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    private void initLeftDrawer() {
        Activity activity = getActivity();
        if (activity instanceof NavigationActivity) {
            mDrawerLayout = ((NavigationActivity) getActivity()).getDrawer();
        }
    }

    private void openDrawerLeft() {
        // Requires mDrawerLayout to have been set by initLeftDrawer.
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onDestroy() {
        // These calls match the three registrations in onCreate, so broadcasts stop reaching this
        // fragment once it is destroyed.
        LocalBroadcastManager
                .getInstance(getContext())
                .unregisterReceiver(mShowFloatingReceiver);

        LocalBroadcastManager
                .getInstance(getContext())
                .unregisterReceiver(mHideFloatingReceiver);

        LocalBroadcastManager
                .getInstance(getContext())
                .unregisterReceiver(mScrollDistanceReceiver);
        super.onDestroy();
    }
}
