/*
 * Runs JSON downloads for LoaderMessage objects on a fixed pool sized by App.CPU and reports
 * progress on the main thread. Each json call queues a JSONLoader, which posts start and performs
 * an authenticated GET with OkHttp. It then posts the body to the message together with success,
 * or posts failure on an IOException, and finally posts completed. All of these go through one
 * main-looper handler from the same worker, so they arrive in that order.
 */
package ru.lorrenia.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.lorrenia.App;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.util.DownloadCallbacks;
import ru.lorrenia.util.LoaderMessage;

public class LoaderManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The pool size caps how many downloads run at once; further ones wait in the executor's
     * queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(App.CPU);

    private LoaderManager() {
    }

    public static LoaderManager getInstance() {
        return DatabaseManagerHolder.sInstance;
    }

    public void json(LoaderMessage<String> message) {
        mExecutor.execute(new JSONLoader(message));
    }

    private class JSONLoader implements Runnable {

        private final LoaderMessage<String> mLoaderMessage;

        public JSONLoader(LoaderMessage message) {
            this.mLoaderMessage = message;
        }

        @Override
        public void run() {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((DownloadCallbacks) mLoaderMessage.getCallbacks()).start();
                }
            });

            try {
                OkHttpClient client = new OkHttpClient();
                String URL = mLoaderMessage.getOffsetUrl();
                // Each request carries the app's user agent, the signed-in user's token and the
                // push token; the address comes from the message's getOffsetUrl.
                Request request = new Request.Builder()
                        .addHeader("User-Agent", HttpManager.getHeaderValue())
                        .addHeader("Authorization", "token " + AuthManager.getUser().getToken())
                        .addHeader("Device", PushReceiversManager.getPushToken())
                        .url(URL).build();

                Response response = client.newCall(request).execute();
                // The body is read in full on the worker thread, whatever the status code, before
                // anything is posted.
                String json = response.body().string();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Applied on the main thread: the result grows the list an adapter shows.
                        mLoaderMessage.result(json);
                        ((DownloadCallbacks) mLoaderMessage.getCallbacks()).success();
                    }
                });

            } catch (IOException e) {
                // Only IOException is caught here; it is reported as failure, and completed is
                // still posted afterwards.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((DownloadCallbacks) mLoaderMessage.getCallbacks()).failure();
                    }
                });
            }

            // Posted after success or failure, so completed is the last callback of a run that
            // reaches this point.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((DownloadCallbacks) mLoaderMessage.getCallbacks()).completed();
                }
            });
        }

    }

    /**
     * Creates the single instance on the first getInstance call.
     */
    private static class DatabaseManagerHolder {
        private static final LoaderManager sInstance = new LoaderManager();
    }

}
