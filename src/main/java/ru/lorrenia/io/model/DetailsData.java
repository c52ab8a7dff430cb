/*
 * Loads one object of type V from a fixed URL and keeps it. fetch hands this object to the
 * LoaderManager singleton, which reads getOffsetUrl and passes the response to result, unless the
 * details are already present. result parses the JSON with the supplied parser and stores the
 * value. Callbacks start as a no-op set, so getCallbacks returns null only after
 * setCallbacks(null).
 */
package ru.lorrenia.io.model;

import ru.lorrenia.manager.LoaderManager;
import ru.lorrenia.util.Details;
import ru.lorrenia.util.DownloadCallbacks;
import ru.lorrenia.util.JSONParser;
import ru.lorrenia.util.LoaderMessage;

public class DetailsData<V> implements LoaderMessage<String>, Details<V> {

    private final String mUrl;
    private DownloadCallbacks mCallback;
    private V mDetails;
    private final JSONParser<V> mParser;
    private final LoaderManager mLoaderManager;

    public DetailsData(String url, JSONParser<V> parser) {
        mUrl = url;
        mParser = parser;
        mLoaderManager = LoaderManager.getInstance();
        // Installs the no-op callbacks so that fetch and the loader can call them before any
        // listener is set.
        removeCallbacks();
    }

    @Override
    public V getDetails() {
        return mDetails;
    }

    @Override
    public void fetch() {
        // Only a load with no stored details goes to the loader. Once mDetails is set, fetch calls
        // success directly and never calls start or completed.
        if (mDetails == null) {
            mLoaderManager.json(this);
        } else {
            mCallback.success();
        }
    }

    @Override
    public String getOffsetUrl() {
        return mUrl;
    }

    @Override
    public void result(String json) {
        Parse<V> parse = mParser.parse(json);
        // A null parse keeps the previous details, possibly null, so the next fetch goes to the
        // loader again.
        if (parse != null) {
            mDetails = parse.getValue();
        }
    }

    @Override
    public DownloadCallbacks getCallbacks() {
        return mCallback;
    }

    @Override
    public void setCallbacks(DownloadCallbacks callback) {
        mCallback = callback;
    }

    @Override
    public void removeCallbacks() {
        mCallback = new DownloadCallbacks() {

            @Override
            public void start() {
            }

            @Override
            public void success() {
            }

            @Override
            public void failure() {
            }

            @Override
            public void completed() {
            }
        };
    }
}
