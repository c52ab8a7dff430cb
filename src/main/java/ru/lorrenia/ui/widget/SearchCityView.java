/*
 * A text field that looks up cities over HTTP as the user types, and remembers the one whose name
 * matches the text. Each edit that leaves non-empty text starts a LoadCity task, which fetches and
 * parses JSON in the background. Back on the main thread, the task stores the resulting list in
 * mCities and, when the list is non-empty, broadcasts it one second later. getCity compares the
 * current text against the last stored list and writes or removes the match in shared preferences.
 * Pressing Enter on key-down hides the soft keyboard.
 */
package ru.lorrenia.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.lorrenia.App;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.io.model.City;
import ru.lorrenia.manager.HttpManager;
import ru.lorrenia.util.LinkHelper;

public class SearchCityView extends AppCompatEditText implements View.OnKeyListener, TextWatcher {

    /**
     * Last non-null lookup result; null until a task finishes with parsed data. Each later result
     * replaces it wholesale, including an empty list, so it can describe text older than what is
     * now shown.
     */
    private ArrayList<City> mCities;

    public SearchCityView(Context context) {
        super(context);
        init(context);
    }

    public SearchCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchCityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from each constructor; the view is its own text watcher and key listener.
     */
    public void init(Context context) {
        addTextChangedListener(this);
        setOnKeyListener(this);
    }

    /**
     * Matches the text case-insensitively, so "MOSCOW" finds an item named "Moscow". A match saves
     * its name, its identifier and the level string "city". When the list exists but nothing
     * matches, the three keys are removed. When no lookup has finished yet, it returns null and
     * leaves preferences untouched.
     */
    public City getCity() {
        City output = null;
        if (mCities != null) {
            String city = getText().toString().toLowerCase();
            SharedPreferences sp = getContext().getSharedPreferences("ru.lorrenia.setting.city", Context.MODE_PRIVATE);
            for (City item : mCities) {
                String itemCity = item.getName().toLowerCase();
                if (itemCity.equals(city)) {
                    output = item;
                    sp.edit()
                            .putString("ru.lorrenia.setting.key.city", item.getName())
                            .putInt("ru.lorrenia.settings.key.id.city", item.getIdentifier())
                            .putString("ru.lorrenia.settings.key.level.city", "city")
                        .apply();
                    // Stops at the first match, so among items with equal names the earliest wins.
                    break;
                }
            }
            if (output == null) {
                sp.edit()
                        .remove("ru.lorrenia.setting.key.city")
                        .remove("ru.lorrenia.settings.key.id.city")
                        .remove("ru.lorrenia.settings.key.level.city")
                        .apply();
            }
        }
        return output;
    }

    /**
     * A null city is ignored; setting the text triggers afterTextChanged, which starts a new
     * lookup for the name.
     */
    public void setCity(City city) {
        if (city != null) {
            setText(city.getName());
        }
    }

    public void clear() {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Starts one task per edit, so typing "abc" sends requests for "a", "ab" and "abc". Clearing
     * the text starts none and leaves mCities as it was.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String city = getText().toString();
        if (!city.isEmpty()) {
            new LoadCity().execute(city);
        }
    }

    /**
     * Only Enter on key-down is consumed (returns true); other keys and key-up return false and
     * pass on.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    handled = true;
                    break;
                default:
                    break;
            }
        }
        return handled;
    }

    /**
     * Network and parsing run in doInBackground; onPostExecute runs on the main thread, which is
     * the only place mCities is written.
     */
    private class LoadCity extends AsyncTask<String, Void, ArrayList<City>> {

        @Override
        protected ArrayList<City> doInBackground(String... params) {
            ArrayList<City> cities = null;
            try {
                String url = LinkHelper.getUrlCity(params[0]);
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .addHeader("User-Agent", HttpManager.getHeaderValue())
                        .url(url)
                        .build();
                Response response = client.newCall(request).execute();
                String json = response.body().string();
                cities = parseCity(json);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return cities;
        }

        @Override
        protected void onPostExecute(ArrayList<City> cities) {
            // A null result leaves mCities unchanged. An empty list still replaces it but sends no
            // broadcast.
            if (cities != null) {
                Context context = getContext();
                if (context != null) {
                    if (cities.size() > 0) {
                        sendLocationBroadcast(cities);
                    }
                    mCities = cities;
                }
            }
        }

        /**
         * Copies each geo entry's id, name and level into a City. Any exception inside, malformed
         * JSON included, yields null, as does JSON that Gson maps to null such as an empty body. A
         * response without entries yields an empty list.
         */
        private ArrayList<City> parseCity(String json) {
            ArrayList<City> allCities = null;
            Gson gson = new Gson();
            try {
                GsonGeo cities = gson.fromJson(json, GsonGeo.class);
                if (cities != null) {
                    List<GsonGeo.Geo> allGeo = cities.getGeo();
                    allCities = new ArrayList<>();
                    for(GsonGeo.Geo geo : allGeo){
                        City city = new City();
                        city.setIdentifier(geo.id);
                        city.setName(geo.name);
                        city.setLevel(geo.level);
                        allCities.add(city);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    return null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return allCities;
        }

        /**
         * Posts to the main looper with a 1000 ms delay, so receivers see each non-empty result a
         * second after it arrives. Every successful lookup sends its own broadcast, with the list
         * as a parcelable extra and the level extra set to "auto_list".
         */
        private void sendLocationBroadcast(final ArrayList<City> result) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("ru.ngs.job.intent.SearchLocation");
                    intent.putExtra("ru.joun.ui.fragments.search.LocationSearchFragment.level", "auto_list");
                    intent.putParcelableArrayListExtra("ru.joun.ui.fragments.search.LocationSearchFragment.cities_list", result);
                    App.sendLocalBroadcast(intent);
                }
            }, 1000);
        }
    }

}
