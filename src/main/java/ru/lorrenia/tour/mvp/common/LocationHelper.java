/*
 * Static helpers that pick which location source the device can use, turn coordinates into a
 * locality name, fetch city lists from the server and keep the chosen city as JSON in private
 * preferences. Both fetch paths map each GsonGeo.Geo entry to a City; getCity then keeps only the
 * entry whose name matches the query and stores it through saveCity. getCityLast reads the same
 * preference file and key back, so the city last saved is what later callers get.
 */
package ru.lorrenia.tour.mvp.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

import ru.lorrenia.App;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.io.model.City;
import ru.lorrenia.manager.JoinHttpLoader;
import ru.lorrenia.service.API;
import ru.lorrenia.service.APIUtils;
import ru.lorrenia.tour.mvp.model.LocationType;
import ru.lorrenia.util.LinkHelper;

public class LocationHelper {

    /**
     * Interval in milliseconds after which request to receive geolocation will be repeated
     */
    public static final int UPDATE_INTERVAL = 5000;

    /**
     * The fastest rate for active location updates.Updates will never be more frequent than this value.
     */
    public static final int FASTEST_INTERVAL = 5000;

    /**
     * Current displacement of location
     */
    public static final int DISPLACEMENT = 0;

    /**
     * Check that location service was enabled
     */
    @SuppressWarnings("deprecation")
    private static boolean isLocationEnabled(Context context) {
        // From API 19 the single LOCATION_MODE setting is read; older versions expose only the
        // list of allowed providers.
        if (Build.VERSION.SDK_INT >= 19) {
            // If the setting is missing, the exception is printed and mode stays 0, which equals
            // LOCATION_MODE_OFF, so the method returns false.
            int mode = 0;
            try {
                mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return (mode != Settings.Secure.LOCATION_MODE_OFF);
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Any non-empty provider list counts as enabled; a null or empty one means disabled.
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Check that internet connection exists
     */
    private static boolean isNetworkEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null and so false; only Wi-Fi and mobile count, so other
        // connection types such as Ethernet also return false.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && (ni.getType() == ConnectivityManager.TYPE_WIFI
            || ni.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Get type of location that could be obtained. There are these types:
     *
     * 1) Determined by Android GPS library
     *
     * 2) Closest cell tower. Determined by GPS provider - also requires Internet connection
     *
     * 3) Determined by Google server. Also requires Internet connection and Google libraries integrated into the OS
     */
    public static LocationType getLocationType(Context context) {
        LocationManager locationManager =(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Checks run in a fixed order and the first match wins: GPS provider on, then Wi-Fi or
        // mobile connectivity, then location enabled with Play services available. Play is reached
        // only when there is no usable network, and every other case returns null, which callers
        // must handle.
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGpsEnabled) {
            return LocationType.GPS;
        } else {
            boolean isNetworkEnabled = isNetworkEnabled(context);
            if (isNetworkEnabled) {
                return LocationType.Provider;
            } else if (isLocationEnabled(context)) {
                GoogleApiAvailability gApi = GoogleApiAvailability.getInstance();
                int resultCode = gApi.isGooglePlayServicesAvailable(context);
                if (resultCode == ConnectionResult.SUCCESS) {
                    return LocationType.Play;
                }
            }
        }
        return null;
    }

    /**
     * Resolve name the city by geolocation
     */
    public static String getCityName(Context context, double latitude, double longitude) {
        String result = "";
        // Only strictly positive coordinates are resolved, so latitude -33.9 or longitude 0
        // returns the initial result without calling Geocoder.
        if (context != null && latitude > 0 && longitude > 0) {
            Geocoder gcd = new Geocoder(context, Locale.getDefault());
            try {
                // At most one address is requested; any exception is printed and leaves the
                // initial result.
                List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
                // getLocality can itself return null, so callers may get null as well as the
                // initial value.
                if (addresses.size() > 0)
                    result = addresses.get(0).getLocality();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Request to search city in common Json format
     */
    public static boolean getCity(String cityName) {
        // Returns true only when a returned city's name equals cityName ignoring case and that
        // city has been saved; an IOException or a response without a geo list gives false and
        // leaves the stored city unchanged.
        try {
            String url = LinkHelper.getUrlCity(cityName);
            GsonGeo geo = JoinHttpLoader.requestGet(url, GsonGeo.class);
            List<GsonGeo.Geo> cities = geo.getGeo();
            if (cities != null) {
                List<City> result = parseCity(cities);
                return saveFromCities(result, cityName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Request to search city with Retrofit
     */
    public static List<City> getCityContent(String cityName) {
        List<City> cities = new ArrayList<>();

        try {
            // execute() runs the call synchronously on the calling thread, so this must not be
            // called from Android's main thread.
            API api = APIUtils.createActualAPI();
            Call<GsonGeo> req = api.getCities(cityName);
            Response<GsonGeo> response = req.execute();

            // A non-success status or an IOException keeps the empty list, but a body without a
            // geo list makes geoToCities return null, so callers must handle both.
            if (response.isSuccessful()) {
                GsonGeo gsonGeo =response.body();
                if (gsonGeo != null) {
                   cities = geoToCities(gsonGeo);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return cities;
    }

    /**
     * Search needs city
     */
    private static boolean saveFromCities(List<City> cities, String cityName) {
        if (cities != null && cityName != null) {
            // Both names are lower-cased with the default locale and the first match wins, so
            // later duplicates are ignored; for example Kazan matches a loaded KAZAN.
            String cityEquals = cityName.toLowerCase();

            for (City city : cities) {
                String cityLoad = city.getName().toLowerCase();
                if (cityLoad.equals(cityEquals)) {
                    saveCity(city);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Save city in preferences application
     */
    public static void saveCity(City city) {
        Gson gson = new Gson();
        // The whole City is serialized and replaces whatever was stored under this key, which
        // getCityLast reads back.
        String cityJson = gson.toJson(city);
        SharedPreferences settings = App.getContext()
                .getSharedPreferences("ru.lorrenia.setting.geo", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the city is persisted before this method returns.
        settings.edit().putString("ru.lorrenia.key.geo", cityJson).commit();
    }

    /**
     * Parse answer in Json about city
     *
     * To use it is not recommended, rather use a model data Gson and converter to standard model data
     */
    private static List<City> parseCity(List<GsonGeo.Geo> result) {
        List<City> cities = new ArrayList<>();
        try {
            // An exception mid-loop stops parsing but keeps the cities already built, so the list
            // can be shorter than the input.
            for (GsonGeo.Geo obj : result) {
                City city = new City();
                city.setIdentifier(obj.id);
                city.setName(obj.name);
                city.setLevel(obj.level);
                city.setFullTitle(obj.full_title);
                city.setDomain(obj.domain);

                // Flags are set only when the arrays are present; a null array leaves the City's
                // default.
                if (obj.subways != null)
                    city.setHasSubways(obj.subways.length != 0);
                if (obj.districts != null)
                    city.setHasDistricts(obj.districts.length != 0);

                cities.add(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * Convert list of GsonGeo to list of cities
     */
    public static List<City> geoToCities(GsonGeo gsonGeo) {
        // Stays null when gsonGeo or its list is null, and also when any entry fails, because the
        // list is assigned only after the loop ends; unlike parseCity, no partial list is
        // returned.
        List<City> result = null;
        try {
            if (gsonGeo != null) {
                List<GsonGeo.Geo> geoList = gsonGeo.getGeo();
                if (geoList != null) {
                    List<City> cities = new ArrayList<>();
                    for (GsonGeo.Geo obj : geoList) {
                        City city = geoToCity(obj);
                        cities.add(city);
                    }
                    result = cities;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Copies id, name, title, level and domain one to one; an empty districts or subways array
     * sets its flag false, while a null one leaves it untouched.
     */
    public static City geoToCity(GsonGeo.Geo geo) {
        City result = new City();
        result.setIdentifier(geo.id);
        result.setName(geo.name);
        result.setFullTitle(geo.full_title);
        result.setLevel(geo.level);
        result.setDomain(geo.domain);
        if (geo.districts != null)
            result.setHasDistricts(geo.districts.length != 0);
        if (geo.subways != null)
            result.setHasSubways(geo.subways.length != 0);

        return result;
    }
    /**
     * Get default city or last city from preferences application
     */
    public static City getCityLast() {
        // Each call re-reads and re-parses the stored JSON, so it always reflects the latest
        // saveCity with no cached copy.
        String cityJson = App.getStringPreference("ru.lorrenia.key.geo", "", "ru.lorrenia.setting.geo");
        Gson gson = new Gson();
        // An empty stored string makes Gson return null, so first launch falls back to geo id
        // 1219.
        City city =  gson.fromJson(cityJson, City.class);

        // The fallback City carries only the identifier and is not written back, so preferences
        // stay unset until a city is saved.
        if (city == null) {
            city = new City();
            city.setIdentifier(1219);
        }

        return city;
    }
}
