/*
 * Hosts a drill-down for choosing a location (countries, then regions, then cities) inside one
 * child container, plus a GPS shortcut. List fragments announce a chosen item by local broadcast.
 * mLocationReceiver reads the item's level and swaps the container to the next list, while the
 * static country and region ids keep the path so onBackPressed can rebuild the previous list. The
 * GPS menu item runs GetGeoLocation off the main thread: it turns the last known position into a
 * locality name, asks the server for matching cities, and on an exact name match saves the city
 * and finishes the activity with it as the result.
 */
package ru.lorrenia.ui.fragments.search;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.io.model.City;
import ru.lorrenia.manager.HttpManager;
import ru.lorrenia.ui.fragments.ResultFragment;
import ru.lorrenia.ui.widget.SearchCityView;
import ru.lorrenia.util.LinkHelper;

/**
 * Фрагмент поиска местоположения
 */

public class LocationSearchFragment extends ResultFragment {
    //Название для бандла идентификатор города
    public static final String LOCATION_ID = "ru.lorrenia.search.location.id";
    //Название для бандла имя города
    public static final String LOCATION_NAME = "ru.lorrenia.search.location.name";
    /**
     * Extra keys shared by the selection broadcast that list fragments send to mLocationReceiver
     * and by the argument bundles of those list fragments; ITEM_ID and ITEM_NAME serve both.
     */
    public static final String ITEM_ID = "ru.joun.ui.fragments.search.LocationSearchFragment.item_id";
    public static final String ITEM_NAME = "ru.joun.ui.fragments.search.LocationSearchFragment.item_name";
    public static final String LEVEL = "ru.joun.ui.fragments.search.LocationSearchFragment.level";
    public static final String CITIES_LIST = "ru.joun.ui.fragments.search.LocationSearchFragment.cities_list";
    /**
     * Argument key for the all-levels mode, read back through getArgumentLevels and handed on to
     * every regions or cities list opened from here.
     */
    public static final String IS_ALL_LEVELS = "ru.lorrenia.ui.fragments.search.LocationSearchFragment.is_all_levels";

    /**
     * Static, so the path through the drill-down is shared across instances and outlives this
     * fragment; onBackPressed needs the country id and name to rebuild the regions list when
     * leaving a cities list.
     */
    public static String mCurrentCountryName = "";
    public static int mCurrentCountryId = 0;
    public static int mCurrentRegionId = 0;
    public static int mCurrentCityId = 0;
    /**
     * Holds whichever dialog is current: first the progress dialog from the GPS item, then, after
     * a failed search, the error dialog. onPostExecute dismisses the one stored here.
     */
    private AlertDialog alertDialog;
    /**
     * Cleared by the progress dialog's cancel button. GetGeoLocation checks it before the lookup
     * starts and again after the server answers, so a search cancelled meanwhile reports failure.
     */
    private boolean isSearchGeo = true;

    /**
     * Routes a selection by level: "country" and "region" record the id and show the next list,
     * "city" only records the id, and "auto_list" shows a city list carried inside the broadcast.
     */
    private final BroadcastReceiver mLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final View root = getView();
            // Without a view the child container is gone, so the broadcast is ignored.
            if (root != null) {
                final String level;
                // A missing id reads as 0.
                final int id = intent.getIntExtra(ITEM_ID, 0);
                final String name = intent.getStringExtra(ITEM_NAME);
                level = intent.getStringExtra(LEVEL);

                if (level.equals("country")) {
                    mCurrentCountryId = id;
                    mCurrentCountryName = name;
                    // The country name is kept as well, because going back from a cities list
                    // passes it again to RegionsListFragment.newInstance.
                    showFragment(R.id.location_list_container,
                            RegionsListFragment.newInstance(mCurrentCountryId, name,
                                    getArgumentLevels()));
                } else if (level.equals("region")) {
                    mCurrentRegionId = id;
                    showFragment(R.id.location_list_container,
                            CitiesListFragment.newInstance(mCurrentRegionId, name,
                                    getArgumentLevels()));
                } else if (level.equals("city")) {
                    mCurrentCityId = id;
                } else if(level.equals("auto_list")){
                    // The cities arrive as a parcelable list in the broadcast and are passed
                    // straight to the new list fragment.
                    ArrayList<City> cities = intent.getParcelableArrayListExtra(CITIES_LIST);
                    showFragment(R.id.location_list_container,
                            AutoListCitiesFragment.newInstance(cities));
                }
            }
        }
    };

    /**
     * Keeps isAllLevels in the arguments so it survives fragment recreation and can be forwarded
     * to each list fragment this one opens.
     */
    public static Fragment newInstance(boolean isAllLevels) {
        Fragment fragment = new LocationSearchFragment();
        Bundle args = new Bundle();

        args.putBoolean(IS_ALL_LEVELS, isAllLevels);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the GPS item never appears.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every time the view is created, the drill-down starts at the countries list. The toolbar
        // setup comes after it because showNewTitleActionBar finds the toolbar through getView.
        showFragmentWithCheck(R.id.location_list_container, CountriesListFragment.newInstance());
        showNewTitleActionBar();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.gps_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_gps:
                // A new task is built on each tap because an AsyncTask can execute only once; the
                // cancel button captures this instance to stop this run.
                GetGeoLocation getGeoLocation = new GetGeoLocation(getActivity());
                Activity mActivity = getActivity();
                // Without an activity no progress dialog is shown, but the search below still
                // starts.
                if(mActivity != null){
                    alertDialog = new AlertDialog.Builder(mActivity).create();
                    alertDialog.setTitle("Подождите...");
                    alertDialog.setMessage("Идет поиск вашего местоположения.");
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Отмена",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The flag is cleared before cancel so that a result arriving
                                    // late is discarded; cancel(true) also interrupts the
                                    // background thread if it is running.
                                    isSearchGeo = false;
                                    getGeoLocation.cancel(true);
                                }
                        });
                    alertDialog.show();
                }
                App.sendEventAnalytics("clickGeoSearchCity",
                        App.getAppResources().getString(R.string.search_location));
                // Reset here so a search after an earlier cancel runs again.
                isSearchGeo = true;
                getGeoLocation.execute();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Returns false when there are no arguments at all, but true when arguments exist without the
     * key. newInstance always sets the key, so normally the value passed there comes back.
     */
    private Boolean getArgumentLevels() {
        Boolean result = false;
        Bundle args = getArguments();
        if (args != null) {
            result = args.getBoolean(IS_ALL_LEVELS, true);
        }
        return result;
    }

    /**
     * Moves one level up inside the drill-down and returns true when it handled the press. For the
     * countries list or any other child it returns false, so the host handles back.
     */
    @Override
    public boolean onBackPressed() {
        boolean result = false;
        final View root = getView();
        if (root != null) {
            final FragmentManager manager = getChildFragmentManager();
            final Fragment fragment = manager.findFragmentById(R.id.location_list_container);
            result = true;
            // Both the auto list and the regions list go back to countries. The city search box is
            // emptied and the toolbar's search layout is made visible again.
            if (fragment instanceof AutoListCitiesFragment || fragment instanceof RegionsListFragment) {
                showFragment(R.id.location_list_container, CountriesListFragment.newInstance());
                SearchCityView searchCityView = (SearchCityView) root.findViewById(R.id.search_city_view);
                searchCityView.setText("");
                Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
                View searchLayout = toolbar.findViewById(R.id.search_layout);
                searchLayout.setVisibility(View.VISIBLE);
            } else if (fragment instanceof CitiesListFragment) {
                // Rebuilt from the static country id and name recorded when the country was
                // chosen.
                showFragment(R.id.location_list_container,
                        RegionsListFragment.newInstance(mCurrentCountryId, mCurrentCountryName, getArgumentLevels()));
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action string must match the one used by senders such as RegionsListFragment.
        // Pairing register in onResume with unregister in onPause keeps selections from changing
        // the container while the fragment is paused.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLocationReceiver,
                new IntentFilter("ru.ngs.job.intent.SearchLocation"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocationReceiver);
    }

    /**
     * Makes this layout's own toolbar the activity's action bar, with an up arrow and no title
     * text.
     */
    private void showNewTitleActionBar(){
        AppCompatActivity compatActivity = (AppCompatActivity) getActivity();
        if(compatActivity != null){
            View rootView = getView();
            if(rootView != null){
                Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
                compatActivity.setSupportActionBar(toolbar);
                ActionBar actionBar = compatActivity.getSupportActionBar();
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    /**
     * Runs the GPS city lookup. doInBackground gets a locality name and queries the server, then
     * onPostExecute, on the main thread, closes the progress dialog and on failure shows an error
     * dialog.
     */
    private class GetGeoLocation extends AsyncTask<Void, Void, Boolean>{
        /**
         * The activity captured when the task is created; it is used only as the Geocoder context.
         */
        private final Context context;

        GetGeoLocation(Context context){
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean isSuccess;
            // If the search was cancelled before the task started, it reports failure without
            // touching location or network.
            if(isSearchGeo){
                // This is null when the activity is gone, permission is missing, no fix is known
                // or geocoding fails. The null still reaches LinkHelper.getUrlCity and getCity,
                // and getCity returns false for it.
                String city = getCityName();
                try{
                    String url = LinkHelper.getUrlCity(city);
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .addHeader("User-Agent",
                                    HttpManager.getHeaderValue())
                            .addHeader("Authorization", "token " + AuthManager.getUser().getToken())
                            .url(url)
                            .build();
                    // A synchronous call, which is why it sits in doInBackground. An IOException
                    // from it or from reading the body ends as failure.
                    Response response = client.newCall(request).execute();
                    String body = response.body().string();

                    List<City> list = parseCity(body);
                    // By the time the flag is checked again, getCity may already have saved the
                    // city and finished the activity.
                    isSuccess = getCity(list, city);
                    // A cancel that arrived during the request turns success into failure.
                    isSuccess = isSearchGeo ? isSuccess : false;
                } catch (IOException e){
                    e.printStackTrace();
                    isSuccess = false;
                }
            } else {
                isSuccess = false;
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Closes the progress dialog whatever the result.
            alertDialog.dismiss();
            if(isSearchGeo){
                if(!success){
                    Activity activity = getActivity();
                    if(activity != null) {
                        App.sendEventAnalytics("errorSearchLocation",
                                App.getAppResources().getString(R.string.search_location));
                        alertDialog = new AlertDialog.Builder(activity).create();
                        alertDialog.setTitle("Извините!");
                        alertDialog.setMessage("Не удалось определить ваше местоположение! " +
                                "Пожалуйста, воспользуйтесь поиском.");
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isSearchGeo = true;
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
            }
        }

        /**
         * Returns the locality of the device's last known position, or null. A network fix is
         * preferred, then a GPS fix; the fix from getBestProvider is kept only when neither
         * provider is enabled.
         */
        private String getCityName(){
            Activity activity = getActivity();
            if (activity != null) {
                LocationManager mLocationManager =
                        (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                boolean isGPSEnabled = mLocationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetworkEnabled = mLocationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                Criteria criteria = new Criteria();
                String provider = mLocationManager.getBestProvider(criteria, false);
                // Returns null unless the fine or the coarse location permission is granted, since
                // getLastKnownLocation throws a SecurityException without one of them.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission
                        .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission
                        .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                Location mLocation = mLocationManager.getLastKnownLocation(provider);
                if (isNetworkEnabled) {
                    mLocation = mLocationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                } else if (isGPSEnabled) {
                    mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (mLocation != null) {
                    Double latitude = mLocation.getLatitude();
                    Double longetude = mLocation.getLongitude();
                    Geocoder gcd = new Geocoder(context, Locale.getDefault());
                    List<Address> addresses;
                    try {
                        // Asks for at most one address. An empty result or any geocoder exception
                        // falls through to null.
                        addresses = gcd.getFromLocation(latitude, longetude, 1);
                        if (addresses.size() > 0) {
                            // getLocality can itself be null when the address has no locality.
                            return addresses.get(0).getLocality();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Converts the server's JSON into City objects, copying id, name and level field by field.
         * Returns null when Gson produces nothing, for example for an empty body, or when anything
         * throws, including a missing geo list.
         */
        private List<City> parseCity(String response){
            Gson gson = new Gson();
            try {
                GsonGeo gsonCity = gson.fromJson(response, GsonGeo.class);
                if(gsonCity == null){
                    return null;
                } else {
                    List<GsonGeo.Geo> dtoCities = gsonCity.getGeo();
                    List<City> cities = new ArrayList<>();
                    City city;
                    for(GsonGeo.Geo item : dtoCities){
                        city = new City();
                        city.setIdentifier(item.id);
                        city.setName(item.name);
                        city.setLevel(item.level);
                        cities.add(city);
                    }
                    return cities;
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    return null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Succeeds only when the first returned city's name equals the geocoded locality ignoring
         * case. For example, locality "Omsk" matches a first result "omsk", but a correct city in
         * second place does not. An empty list clears the saved city and shows a toast; a first
         * name that differs leaves preferences alone and returns false.
         */
        public Boolean getCity(List<City> list, String city) {
            Boolean isSuccess = false;
            final Activity activity = getActivity();
            if(list != null){
                if(city != null){
                    if(activity != null){
                        String locationName = city.toLowerCase();
                        SharedPreferences sharedPreferences = App.getContext()
                                .getSharedPreferences("ru.lorrenia.setting.city", Context.MODE_PRIVATE);
                        // Сравнивается только первый город из ответа
                        Iterator<City> iterator = list.iterator();
                        if(iterator.hasNext()){
                            City cityItem = iterator.next();
                            String name = cityItem.getName().toLowerCase();
                            if(name.equals(locationName)){
                                isSuccess = true;
                                // apply writes in the background, so the activity can finish at
                                // once.
                                sharedPreferences.edit()
                                        .putString("ru.lorrenia.setting.key.city", cityItem.getName())
                                        .putInt("ru.lorrenia.settings.key.id.city", cityItem.getIdentifier())
                                        .putString("ru.lorrenia.settings.key.level.city",
                                                "city")
                                        .apply();
                                // These are the same extras RegionsListFragment returns for a
                                // whole country, with level "city" here.
                                Intent intent = new Intent();
                                intent.putExtra(LOCATION_ID, cityItem.getIdentifier());
                                intent.putExtra(LOCATION_NAME, cityItem.getName());
                                intent.putExtra("ru.lorrenia.settings.key.level.city",
                                        "city");
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }
                        } else {
                            sharedPreferences.edit()
                                    .remove("ru.lorrenia.setting.key.city")
                                    .remove("ru.lorrenia.settings.key.id.city")
                                    .remove("ru.lorrenia.settings.key.level.city")
                                    .apply();
                            // The toast is posted to the main thread because getCity runs inside
                            // doInBackground.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(App.getContext(),
                                            getResources().getString(R.string.no_city_gps),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                            isSuccess = false;
                        }
                    }
                }
            }
            return isSuccess;
        }
    }
}
