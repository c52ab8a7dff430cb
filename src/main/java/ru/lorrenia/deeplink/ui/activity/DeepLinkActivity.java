/*
 * Turns a VIEW intent's link into a jump to the sign-in, navigation or vacancy screen, then closes
 * itself. onCreate hands the launch intent to onNewIntent, which cuts the link into
 * slash-separated segments and picks a parser by the scheme segment: ngsjobParse for "ngsjob:",
 * httpParse for "http:" and "https:". Both parsers read fixed segment positions plus a query id.
 * For a vacancy link without an id, ngsjobParse starts LoadCityTask, which looks the city name up
 * over the network and opens the vacancy list for the city id it finds.
 */
package ru.lorrenia.deeplink.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ru.lorrenia.App;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.manager.JoinHttpLoader;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.activity.vacancy.VacancyActivity;
import ru.lorrenia.util.LinkHelper;
import ru.lorrenia.util.UrlUtils;

public class DeepLinkActivity extends Activity {
    /**
     * Holds the last city lookup started by ngsjobParse; each bare vacancy link overwrites it with
     * a new task, and this class only ever writes it.
     */
    private LoadCityTask mLoadCityDataTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onNewIntent(intent);
    }

    // в первый раз всегда хранится интент, который передан при создании activity (метод onCreate).
    // При каждом последующем вызове (например при вызове из браузера)
    // вызывается метод onNewIntent и ему передается интент, при этом само activity не создается заново
    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        // Only a VIEW intent with a data URI is handled; any other intent returns here and leaves
        // the activity open.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String dataN = data.replace("//", "/");
            // String.split drops trailing empty strings, so a final slash adds no segment.
            ArrayList<String> arrayData = new ArrayList<String>(Arrays.asList(dataN.split("/")));
            if (arrayData.size() >= 2) {
                String protocol = arrayData.get(0);
                // The scheme match is exact and case-sensitive; an unmatched scheme is ignored,
                // but the activity still finishes below.
                switch (protocol) {
                    case "ngsjob:":
                        // обрабатываем ngsjob:// протокол
                        ngsjobParse(data, arrayData);
                        break;
                    case "http:":
                        // обработка ссылки
                        httpParse(data, arrayData);
                        break;
                    case "https:":
                        httpParse(data, arrayData);
                        break;
                }
                if (this != null) {
                    // The activity closes right after dispatch; a LoadCityTask already started
                    // keeps running and opens its screen later.
                    finish();
                }
            }
        }
    }


    /**
     * Links that split into fewer than five segments are ignored. Index 3 is the city name and
     * index 4 is the action.
     */
    private void ngsjobParse(String data, List<String> arrayData) {
        if (arrayData.size() < 5) {
            return;
        }
        String cityName = arrayData.get(3);
        if (!TextUtils.isEmpty(cityName)) {
            String paramUrl = arrayData.get(4);
            if (!TextUtils.isEmpty(paramUrl)) {
                switch (paramUrl) {
                    case "login": {
                        // Sign-in only needs the city segment to be non-empty and is opened from
                        // this activity's own context.
                        Intent intentAuth = new Intent(this, SignInActivity.class);
                        startActivity(intentAuth);
                        break;
                    }
                    case "vacancy": {
                        // Exactly five segments means nothing follows the action, so only the city
                        // name is known and its id must be fetched first.
                        if (arrayData.size() == 5) {
                            // не передан id вакансии, поэтому переходим
                            // только на список вакансий
                            // найдем id города по названию
                            mLoadCityDataTask = new LoadCityTask(cityName);
                            mLoadCityDataTask.execute();
                        } else {
                            // Only the text after the first "?" is used, and only its first
                            // parameter counts. It must be named "id" and hold an integer, or
                            // nothing opens.
                            ArrayList<String> arrayLink = new ArrayList<String>(Arrays.asList(data.split("\\?")));
                            if (arrayLink.size() >= 2) {
                                String param = arrayLink.get(1).split("&")[0];
                                ArrayList<String> arrayID = new ArrayList<String>(Arrays.asList(param.split("=")));
                                if (arrayID.size() >= 2) {
                                    if (arrayID.get(0).equals("id")) {
                                        int id;
                                        try {
                                            // A value such as "abc" throws here; it is logged and
                                            // the method returns without opening anything.
                                            id = Integer.parseInt(arrayID.get(1));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        Intent intent = new Intent(App.getContext(), NavigationActivity.class);
                                        // The id goes under the same extra key that httpParse uses
                                        // for the navigation screen.
                                        intent.putExtra("ru.lorrenia.vacancies.vacancy.id", id);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        App.getContext().startActivity(intent);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Index 2 must be "vacancy". Index 3 is then read when present.
     */
    private void httpParse(String data, List<String> arrayData) {
        // проверка праметра, каково значение, должно быть "vacancy"
        if ((arrayData != null) && (arrayData.size() > 2)) {
            String likParam2 = arrayData.get(2);
            if (!TextUtils.isEmpty(likParam2)) {
                switch (likParam2) {
                    case "vacancy":
                        String likParam3 = arrayData.size() > 3 ? arrayData.get(3) : "";
                        int id = 0;
                        if (likParam3.equals("card")) {
                            if (arrayData.size() > 4) {
                                try {
                                    // Traced: segment "123?x=1" is cut at "?" to "123", giving id
                                    // 123; a non-numeric value is logged and id stays 0.
                                    id = Integer.parseInt(arrayData.get(4).split("\\?")[0]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                Map<String, List<String>> masParam = UrlUtils.splitQuery(new URL(data));
                                for (Map.Entry<String, List<String>> entry : masParam.entrySet()) {
                                    if (entry.getKey().equals("id")) {
                                        id = Integer.parseInt(entry.getValue().get(0));
                                    }
                                }

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // The navigation screen opens for every "vacancy" link, carrying id 0 when
                        // none was found.
                        Intent intent = new Intent(App.getContext(), NavigationActivity.class);
                        intent.putExtra("ru.lorrenia.vacancies.vacancy.id", id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getContext().startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * класс задачи получения данных о городе
     */
    private class LoadCityTask extends AsyncTask<Void, Void, Boolean> {

        private String mCityName; // название города
        private int cityId; // id города

        public LoadCityTask(String cityName) {
            mCityName = cityName;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs off the main thread. The result is true only when the response holds a
            // non-empty geo list and metadata; an IOException yields false.
            boolean result = false;
            try {
                String link = LinkHelper.getCityIdByName(mCityName);
                GsonGeo serializedGeo = JoinHttpLoader.requestGet(link, GsonGeo.class);
                List<GsonGeo.Geo> mGeoList = serializedGeo.getGeo();
                GsonMetaData gsonMetaData = serializedGeo.getMetadata();
                if ((mGeoList != null) && !mGeoList.isEmpty() && (gsonMetaData != null)) {
                    // When several places match, the first in the list supplies the id.
                    cityId = mGeoList.get(0).id;
                    result = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // после загрузки данных о городе переходим к вакансиям
            if (result) {
                Intent intentVac = new Intent(DeepLinkActivity.this, VacancyActivity.class);
                intentVac.putExtra("ru.lorrenia.vacancies.vacancy.id", 0);
                intentVac.putExtra("ru.lorrenia.vacancies.vacancy.city_id", cityId);
                intentVac.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(intentVac);
            }
        }
    }
}
