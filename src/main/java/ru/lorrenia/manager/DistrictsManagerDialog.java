/*
 * Loads the districts of one city once, keeps them in memory and hands them to a caller's
 * callbacks. A caller sets the city id with setCityId and then calls getData. If the list already
 * holds districts they are returned at once. Otherwise an AsyncTask fetches and converts them on a
 * background thread, adds them to the shared list in onPostExecute, and posts success or failure
 * to the main looper. reloadDistricts empties the list so that the next getData fetches again.
 */
package ru.lorrenia.manager;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.io.gson.GsonDistricts;
import ru.lorrenia.io.model.District;
import ru.lorrenia.util.LinkHelper;
import ru.lorrenia.util.ParseUtils;

public class DistrictsManagerDialog implements ManagerDialogInterface<District> {

    /**
     * City whose districts are requested. The background task reads it when it runs, so it must be
     * set before a getData call that finds the list empty.
     */
    private int mCityId;
    private final ArrayList<District> mDistricts = new ArrayList<>();

    public int getCount() {
        return mDistricts.size();
    }

    public void setCityId(int cityId) {
        this.mCityId = cityId;
    }

    @Override
    public void getData(String URL, int itemId, final Callbacks<District> callbacks) {
        // Neither the URL nor the item id is used; the request address is built from mCityId
        // alone.
        getData(URL, callbacks);
    }

    @Override
    public void getData(String URL, final Callbacks<District> callbacks) {
        // With null callbacks neither branch runs, so no fetch starts without a listener.
        if (callbacks != null) {
            // A non-empty list counts as loaded, so changing the city id alone does not start a
            // new fetch; reloadDistricts must empty the list first.
            if (!mDistricts.isEmpty()) {
                callbacks.success(mDistricts);
            } else {
                new LoadDistricts(callbacks).execute();
            }
        }
    }

    public void reloadDistricts() {
        mDistricts.clear();
    }

    /**
     * Returns the first district's value, so the list must already be loaded and non-empty.
     */
    public String getDefault() {
        return mDistricts.get(0).getValue();
    }

    public static ManagerDialogInterface<District> getInstance() {
        return DistrictsManagerHolder.sInstance;
    }

    private class LoadDistricts extends AsyncTask<Void, Void, ArrayList<District>> {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private Callbacks<District> mCallbacks;

        private LoadDistricts(Callbacks<District> callbacks) {
            this.mCallbacks = callbacks;
        }

        @Override
        protected ArrayList<District> doInBackground(Void... params) {
            ArrayList<District> result;
            try {
                result = downloadDistricts();
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final ArrayList<District> districts) {
            // Null means the request or the parsing failed; the list stays empty, so the next
            // getData tries again.
            if (districts == null) {
                if (mCallbacks != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallbacks.failure();
                        }
                    });
                }
            } else {
                if (mCallbacks != null) {
                    // Districts are stored before success is posted, so any later getData gets the
                    // cached list without a request.
                    mDistricts.addAll(districts);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallbacks.success(districts);
                        }
                    });
                }
            }
        }

        private ArrayList<District> downloadDistricts() throws IOException {
            GsonDistricts gsonDistricts = getGsonDistricts(mCityId);
            ArrayList<District> result;

            // A null response and a null districts list both give null, which onPostExecute
            // reports as failure.
            if (gsonDistricts == null) {
                result = null;
            } else {
                List<GsonDistricts.District> districts = gsonDistricts.getDistricts();
                result = new ArrayList<>();

                if (districts == null) {
                    result = null;
                } else {
                    District district;
                    for (GsonDistricts.District gsonDistrict : districts) {
                        district = ParseUtils.getDistrict(gsonDistrict);
                        result.add(district);
                    }
                }
            }

            return result;
        }

        private GsonDistricts getGsonDistricts(int cityId) throws IOException {
            GsonDistricts gsonDistricts = null;
            // Any exception from building the URL or from the request is swallowed here and
            // becomes a null result instead of an IOException.
            try {
                String url = LinkHelper.getUrlDistricts(String.valueOf(cityId));
                gsonDistricts = JoinHttpLoader.requestGet(url, GsonDistricts.class);
            } catch (Exception e) {
            }

            return gsonDistricts;
        }

    }

    /**
     * The single instance is created on the first getInstance call, and class initialization makes
     * that thread-safe.
     */
    private static class DistrictsManagerHolder {
        private static final ManagerDialogInterface<District> sInstance = new DistrictsManagerDialog();
    }

}
