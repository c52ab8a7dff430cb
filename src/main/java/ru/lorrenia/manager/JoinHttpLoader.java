/*
 * Wraps HttpManager's raw GET, POST and PATCH calls: the exact text "city":[], is removed from
 * each response body, and the rest is parsed into the requested class by a Gson with a custom
 * Boolean adapter. Bad JSON and a null parse result both become IOException, so callers handle a
 * single exception type. For POST, a body containing the word error is also reported to
 * YandexMetrica, with the user id when someone is signed in, unless the build disables analytics.
 * DELETE returns its outcome as a boolean taken from the status code.
 */
package ru.lorrenia.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.yandex.metrica.YandexMetrica;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.Response;

import ru.lorrenia.BuildConfig;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.util.GsonBooleanAdapter;

public class JoinHttpLoader extends HttpManager {

    public static <T> T requestPost(String url, Class<T> classOfT, RequestBody body) throws IOException {
        // Only that exact text, trailing comma included, is removed before parsing, so an empty
        // city array written any other way reaches Gson unchanged.
        String JSON = jsonPost(url, body).replace("\"city\":[],", "");
        // A plain substring test: any body containing error is reported, and parsing still goes
        // ahead afterwards.
        if (JSON.contains("error")) {
            Exception exception = new Exception();
            String idInform = "";
            if (AuthManager.userIsAuth())
                idInform = "userId = " + AuthManager.getUser().getUserId() + " ";

            if (!BuildConfig.DISABLE_ANALYTICS)
                YandexMetrica.reportError(idInform + JSON, exception);
        }
        Gson gson = createGson();
        T result;
        try {
            result = gson.fromJson(JSON, classOfT);
            // Gson returns null for an empty body, which is treated as a failure just like
            // malformed JSON.
            if (result == null) {
                throw new IOException();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new IOException();
        }
        return result;
    }

    public static <T> T requestPatch(String url, Class<T> classOfT, RequestBody body) throws IOException {
        String JSON = jsonPatch(url, body).replace("\"city\":[],", "");
        if (JSON.contains("error")) {
            Exception exception = new Exception();
        }
        Gson gson = createGson();
        T result;
        try {
            result = gson.fromJson(JSON, classOfT);
            if (result == null) {
                throw new IOException();
            }
        } catch (JsonSyntaxException e) {
            throw new IOException();
        }
        return result;
    }

    public static <T> T requestGet(String url, Class<T> classOfT) throws IOException {
        String JSON = jsonGet(url).replace("\"city\":[],", "");
        if (JSON.contains("error")) {
            Exception exception = new Exception();
        }
        Gson gson = createGson();
        T result;
        try {
            result = gson.fromJson(JSON, classOfT);
            if (result == null) {
                throw new IOException();
            }
        } catch (JsonSyntaxException e) {
            throw new IOException();
        }
        return result;
    }

    public static boolean requestDelete(String url) throws IOException {
        Response response = jsonDelete(url);
        // Only 204 counts as success; any other code, 200 included, gives false.
        return response.code() == 204;
    }

    /**
     * A new instance is built on every call, and each request method here parses through it.
     */
    public static Gson createGson() {
        // add adapter for Boolean
        return new GsonBuilder()
                .registerTypeAdapter(Boolean.class, new GsonBooleanAdapter())
                .create();
    }

}
