package ru.lorrenia.manager;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.util.SystemInfo;

/**
 * Synchronous requests for the callers that run on their own threads. Every request carries the
 * same User-Agent, Authorization and Device headers as LoaderManager's. The body is returned
 * whatever the HTTP status, as LoaderManager does, so error bodies reach the parsers too.
 */
public class HttpManager {

    /**
     * One client is shared by all calls, so connections and threads are reused rather than built
     * per request.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * The User-Agent value sent with every request.
     */
    public static String getHeaderValue() {
        return SystemInfo.getUserAgent();
    }

    public static String jsonGet(String url) throws IOException {
        // A non-2xx status does not throw; only a network failure does. string() reads the whole
        // body and closes the response.
        return execute(newRequest(url).get().build()).body().string();
    }

    /**
     * A null body is sent as an empty one: some POSTs (adding a favourite) carry everything in the
     * url.
     */
    public static String jsonPost(String url, RequestBody body) throws IOException {
        return execute(newRequest(url).post(orEmpty(body)).build()).body().string();
    }

    public static String jsonPatch(String url, RequestBody body) throws IOException {
        return execute(newRequest(url).patch(orEmpty(body)).build()).body().string();
    }

    /**
     * Returns the response for its status code (204 on success); its body is already closed.
     */
    public static Response jsonDelete(String url) throws IOException {
        // close() releases the connection; only the status code and headers can still be read.
        Response response = execute(newRequest(url).delete().build());
        response.close();
        return response;
    }

    private static Request.Builder newRequest(String url) {
        return new Request.Builder()
                .addHeader("User-Agent", getHeaderValue())
                .addHeader("Authorization", "token " + AuthManager.getUser().getToken())
                .addHeader("Device", PushReceiversManager.getPushToken())
                .url(url);
    }

    private static RequestBody orEmpty(RequestBody body) {
        // OkHttp rejects a POST or PATCH without a body, so a null body becomes an empty one with
        // no Content-Type.
        return body != null ? body : RequestBody.create(null, new byte[0]);
    }

    /**
     * Blocks the calling thread until the response arrives; on the main thread Android throws
     * NetworkOnMainThreadException.
     */
    private static Response execute(Request request) throws IOException {
        return sClient.newCall(request).execute();
    }
}
