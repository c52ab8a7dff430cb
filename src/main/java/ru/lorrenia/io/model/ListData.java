/*
 * Builds up a list of V from successive pages of one URL. Each request is the base URL plus an
 * offset query parameter. nextOffset moves the offset forward by 40, and result appends the parsed
 * items and takes the total count from the parse. Callbacks start as a no-op set. The last-use
 * time is taken at construction and changes only through its setter.
 */
package ru.lorrenia.io.model;

import android.net.Uri;

import java.util.ArrayList;

import ru.lorrenia.util.DownloadCallbacks;
import ru.lorrenia.util.JSONParser;
import ru.lorrenia.util.LoaderMessage;

public class ListData<V> implements LoaderMessage<String> {

    /**
     * Set once at construction; only setLastUseTimeMillis updates it afterwards.
     */
    private long mLastUseTimeMillis = System.currentTimeMillis();
    private int mOffset;
    private int mCount;
    private ArrayList<V> mList = new ArrayList<V>();
    private final String mUrl;
    private final JSONParser<ArrayList<V>> mParser;
    private DownloadCallbacks mCallback;

    public ListData(String url, JSONParser<ArrayList<V>> parser) {
        mUrl = url;
        mParser = parser;
        removeCallbacks();
    }

    public long getLastUseTimeMillis() {
        return mLastUseTimeMillis;
    }

    public void setLastUseTimeMillis(long time) {
        mLastUseTimeMillis = time;
    }

    public ArrayList<V> getList() {
        return mList;
    }

    /**
     * Replaces the list reference, so later results are appended to the list passed in here.
     */
    public void setList(ArrayList<V> list) {
        mList = list;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getCountCap() {
        // Caps the reported total at 9999, so a count of 12500 gives 9999 and a count of 300 gives
        // 300.
        return mCount <= 9999 ? mCount : 9999;
    }

    public void nextOffset() {
        // The caller must call this between page loads. Otherwise getOffsetUrl asks for the same
        // page again and result appends its items a second time.
        mOffset += 40;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getOffsetUrl() {
        // Example: a base of "list?q=a" with offset 80 becomes "list?q=a&offset=80". If the base
        // already has an offset parameter, a second one is appended.
        Uri.Builder uri = Uri.parse(mUrl).buildUpon();
        uri.appendQueryParameter("offset", Integer.toString(mOffset));
        return uri.toString();
    }

    @Override
    public void result(String json) {
        Parse<ArrayList<V>> parse = mParser.parse(json);
        if (parse != null) {
            // Appends instead of replacing, so pages add up. mCount takes the count from the
            // latest parse. A null parse leaves both the list and the count unchanged.
            mList.addAll(parse.getValue());
            mCount = parse.getCount();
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
