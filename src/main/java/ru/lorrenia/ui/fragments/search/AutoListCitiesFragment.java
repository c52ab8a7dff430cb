/*
 * Shows a list of City objects handed in through the fragment arguments and lets the user pick
 * one. A list-row click puts the city's id, name and the "city" level into a result intent, sets
 * it as the host activity's RESULT_OK result and finishes that activity. The onItemClick path
 * instead sends the same city as a local broadcast with the "ru.ngs.job.intent.SearchLocation"
 * action, posted one second later on the main thread. Rows are drawn by the inner CityAdapter,
 * which shows each city's toString() text in a single TextView row.
 */
package ru.lorrenia.ui.fragments.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.ui.fragments.ResultListFragment;

public class AutoListCitiesFragment extends ResultListFragment implements AdapterView.OnItemClickListener {

    /**
     * SEARCH_STR is the argument key under which newInstance stores the city list and onCreate
     * reads it back; CITY_LEVEL is the level value put into every result intent and broadcast this
     * fragment sends.
     */
    public static String SEARCH_STR = "search_string";
    public static String CITY_LEVEL = "city";

    private ArrayList<City> mCityList;

    /**
     * Passing the list through the arguments Bundle rather than a field lets the platform restore
     * it when it recreates the fragment.
     */
    public static AutoListCitiesFragment newInstance(ArrayList<City> cityList) {

        Bundle args = new Bundle();
        args.putParcelableArrayList(SEARCH_STR, cityList);

        AutoListCitiesFragment fragment = new AutoListCitiesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            // mCityList is only filled when arguments exist; newInstance always supplies them
            // under SEARCH_STR.
            mCityList = args.getParcelableArrayList(SEARCH_STR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auto_cities_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built here so it can use the attached activity as its context, and its
        // row layout is the platform simple_list_item_1, whose root is a TextView, as
        // CityAdapter.getView expects when it casts the row.
        setListAdapter(new CityAdapter(getActivity(), android.R.layout.simple_list_item_1, mCityList));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter directly, so it maps one-to-one onto mCityList.
        City item = (City) getListAdapter().getItem(position);
        sendLocationBroadcast(item.getIdentifier(), item.getName());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        City item = (City) getListAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra("ru.lorrenia.search.location.id", item.getIdentifier());
        intent.putExtra("ru.lorrenia.search.location.name", item.getName());
        intent.putExtra("ru.lorrenia.settings.key.level.city", CITY_LEVEL);
        // setResult must come before finish so the calling activity receives RESULT_OK together
        // with the id, name and level extras.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void sendLocationBroadcast(final int itemId, final String itemName) {
        // A main-looper Handler makes the runnable run on the UI thread; the broadcast goes out
        // 1000 ms after the click, and itemId and itemName are final so the anonymous Runnable can
        // capture them.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("ru.ngs.job.intent.SearchLocation");
                intent.putExtra("ru.joun.ui.fragments.search.LocationSearchFragment.item_id", itemId);
                intent.putExtra("ru.lorrenia.settings.key.level.city", CITY_LEVEL);
                intent.putExtra("ru.joun.ui.fragments.search.LocationSearchFragment.item_name", itemName);
                App.sendLocalBroadcast(intent);
            }
        }, 1000);
    }

    /**
     * Adapter that renders each City as one TextView row built from the layout resource given to
     * its constructor.
     */
    private class CityAdapter extends ArrayAdapter<City> {

        /**
         * Kept so getView can inflate the same row layout that was passed to the constructor.
         */
        final int mResource;

        public CityAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<City> objects) {
            // A textViewResourceId of 0 tells ArrayAdapter that the whole row layout is the
            // TextView.
            super(context, resource, 0, objects);
            mResource = resource;
        }

        private CityAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
            mResource = resource;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view;
            // A recycled convertView is reused as is; a new row is inflated only when there is
            // none to recycle.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            } else {
                view = convertView;
            }

            City item = getItem(position);

            // The row's text is City.toString(), and its content description carries the position,
            // so the third row gets "City_2".
            if (view != null && item != null) {
                TextView textView = (TextView) view;
                textView.setText(item.toString());
                view.setContentDescription("City_" + position);
            }

            return view;
        }
    }
}
