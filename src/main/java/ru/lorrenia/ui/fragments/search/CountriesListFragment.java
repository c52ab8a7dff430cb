/*
 * Loads the country list from a fixed URL through the shared list manager and shows it with
 * CountriesListAdapter. A tap on a country logs an analytics event and sends the country as a
 * local broadcast with the "ru.ngs.job.intent.SearchLocation" action and level "all". It does not
 * set a result or finish the activity, so whichever receiver handles that action decides what
 * happens next.
 */
package ru.lorrenia.ui.fragments.search;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.ListData;
import ru.lorrenia.tour.mvp.model.GeoLocation;
import ru.lorrenia.ui.adapter.CountriesListAdapter;
import ru.lorrenia.ui.fragments.AbstractListFragment;
import ru.lorrenia.util.LinkHelper;

public class CountriesListFragment extends AbstractListFragment<GeoLocation> {

    public static Fragment newInstance() {
        Fragment mFragment = new CountriesListFragment();
        return mFragment;
    }

    @Override
    public ListData<GeoLocation> getListData(boolean important) {
        String url = LinkHelper.getCountryListUrl();
        // Uses the same list-type argument 2 as CitiesListFragment, with a URL that takes no
        // parameters.
        return (ListData<GeoLocation>) getListManager().getListData(2, url, important);
    }

    @Override
    public ArrayAdapter<GeoLocation> getArrayAdapter(ArrayList<GeoLocation> items) {
        return new CountriesListAdapter(getActivity(), items);
    }

    @Override
    public String getKey() {
        return getArguments().getString("ru.ngs.job.extra.list.url");
    }

    @Override
    public void onListItemClick(String url, ListView listView, View view, int position, long id) {
        ArrayList<GeoLocation> list = getListData(false).getList();
        // Taps are ignored when the list is null or the position is past its end, e.g. a tap on
        // row 5 of a four-item list does nothing.
        if (list != null && list.size() > position) {
            sendLocationBroadcast(getListData(false).getList().get(position));

        }

    }

    @Override
    public void setActionBarTitle(ActionBar actionBar, int count) {

    }

    /**
     * The broadcast carries the country's id, its own level value and its name, with the
     * city-level extra fixed to "all", and the analytics event is sent before it.
     */
    private void sendLocationBroadcast(GeoLocation geolocation) {

        Intent intent = new Intent("ru.ngs.job.intent.SearchLocation");
        intent.putExtra("ru.joun.ui.fragments.search.LocationSearchFragment.item_id", geolocation.getId());
        intent.putExtra("ru.joun.ui.fragments.search.LocationSearchFragment.level", geolocation.getLevel());
        intent.putExtra("ru.joun.ui.fragments.search.LocationSearchFragment.item_name", geolocation.getName());
        intent.putExtra("ru.lorrenia.settings.key.level.city", "all");
        App.sendEventAnalytics("clickSelectCountry", String.valueOf(geolocation.getId()), App.getAppResources().getString(R.string.all_countries));
        App.sendLocalBroadcast(intent);
    }


}
