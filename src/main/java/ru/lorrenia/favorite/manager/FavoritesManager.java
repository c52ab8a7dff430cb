/*
 * Keeps an in-memory list of favorite vacancies and sends add, remove and page-fetch requests on
 * one background thread, reporting each outcome to an OnCompleteListener on the main looper.
 * Because the executor has a single thread, queued requests run one after another in submission
 * order. next and nextSave append a page using the current list size as the offset, so clear must
 * run before reloading from the start. removeFavorite looks up the favorite record for a vacancy,
 * deletes it by that record's id, and then drops the matching vacancies from the list.
 */
package ru.lorrenia.favorite.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.favorite.mvp.model.gson.GsonFavorites;
import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.io.gson.GsonVacancies;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.manager.JoinHttpLoader;
import ru.lorrenia.util.LinkHelper;
import ru.lorrenia.util.ParseUtils;

public class FavoritesManager {

    /**
     * The holder class is only initialised on first call, and JVM class initialisation guarantees
     * the instance is created once.
     */
    public static FavoritesManager getInstance() {
        return FavoritesManagerHolder.sInstance;
    }

    private static class FavoritesManagerHolder {
        private static final FavoritesManager sInstance = new FavoritesManager();
    }

    /**
     * Shared state for all requests; its size is the offset for the next page, and most writers
     * lock on the list itself.
     */
    private final List<Vacancy> vacancies = new ArrayList<>();
    /**
     * One worker thread, so tasks from next, addFavorite and removeFavorite never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();


    private FavoritesManager() {
    }

    public enum Status {
        LOST_CONNECTION, NOTHING_FOUND, NOT_AUTHORIZED
    }

    public interface OnCompleteListener {
        void success();

        void failure(Status status);
    }

    /**
     * Returns the live list itself, and the lock is released on return, so callers reading it are
     * not covered by it.
     */
    public List<Vacancy> getFavoritesList() {
        synchronized (vacancies) {
            return vacancies;
        }

    }

    /**
     * A null listener means no request is sent at all.
     */
    public void removeFavorite(OnCompleteListener listener, final int id) {
        if (listener != null) {

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Two steps: fetch the favorite record for the vacancy id, then delete it by
                    // the record's own id.
                    String urlFavorite = LinkHelper.getUrlFavorite(String.valueOf(id));
                    try {
                        GsonFavorites favorites = JoinHttpLoader.requestGet(urlFavorite,
                                                                            GsonFavorites.class);
                        if (favorites == null) {
                            failure(listener, Status.LOST_CONNECTION);
                            return;
                        }
                        GsonMetaData meta = favorites.getMetaData();
                        // Only the first returned record is deleted; missing metadata or an empty
                        // record list falls through to LOST_CONNECTION.
                        if (meta != null && !favorites.getFavorites().isEmpty()) {
                            String urlRemoveFavorites = LinkHelper.getUrlRemoveFromFavorites(
                                    favorites.getFavorites().get(0).id);
                            boolean removed = JoinHttpLoader.requestDelete(urlRemoveFavorites);
                            if (removed) {
                                synchronized (vacancies) {
                                    // Removes the entries whose identifier equals the vacancy id,
                                    // under the same lock that next uses for adding.
                                    for (int i = 0; i < vacancies.size(); i++) {
                                        Vacancy vacancy = vacancies.get(i);
                                        if (vacancy.getIdentifier() == id) {
                                            vacancies.remove(vacancy);
                                        }
                                    }
                                }
                                success(listener);
                                return;
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Reached on IOException, on missing records, or when the delete call returns
                    // false; all are reported as LOST_CONNECTION.
                    failure(listener, Status.LOST_CONNECTION);

                }
            });
        }
    }

    public void addFavorite(OnCompleteListener listener, final int vacancyId) {
        if (listener != null) {
            // The auth check runs on the caller's thread; its failure is still posted to the main
            // looper.
            if (!AuthManager.userIsAuth()) {
                failure(listener, Status.NOT_AUTHORIZED);
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String url = LinkHelper.getUrlAddToFavorites(Integer.toString(vacancyId));

                    try {
                        GsonFavorites favorites = JoinHttpLoader.requestPost(url, GsonFavorites.class,
                                                                             null);
                        GsonMetaData meta = favorites != null ? favorites.getMetaData() : null;

                        if (meta != null) {
                            // Success needs a result count above zero, e.g. count 0 is reported as
                            // LOST_CONNECTION; the local list is not changed here.
                            if (meta.resultset.count > 0) {
                                success(listener);
                                return;
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    failure(listener, Status.LOST_CONNECTION);
                }
            });
        }
    }

    public void clear() {
        synchronized (vacancies) {
            vacancies.clear();
        }
    }

    public void next(final OnCompleteListener onCompleteListener) {
        if (onCompleteListener != null) {
            if (!AuthManager.userIsAuth()) {
                // Unlike the other paths, this failure is called directly on the caller's thread,
                // not posted to the main looper.
                onCompleteListener.failure(Status.NOT_AUTHORIZED);
                return;
            }

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The offset is the number of vacancies already held, e.g. 20 loaded means
                        // the next request starts at 20.
                        String url = LinkHelper.getUrlNextFavorites(String.valueOf(vacancies.size()));
                        GsonVacancies gsonVacancies = JoinHttpLoader.requestGet(url, GsonVacancies.class);
                        if (gsonVacancies == null) {
                            failure(onCompleteListener, Status.LOST_CONNECTION);
                            return;
                        }
                        final List<GsonVacancies.Vacancy> items = gsonVacancies.getVacancies();

                        if (items != null) {
                            if (!items.isEmpty()) {
                                synchronized (vacancies) {
                                    for (GsonVacancies.Vacancy vacancy : items) {
                                        vacancies.add(ParseUtils.getVacancy(vacancy, false, ""));
                                    }
                                }
                                // success is posted first; if the whole list then holds fewer than
                                // 20 items, NOTHING_FOUND is posted as well, so a first page of 12
                                // yields success followed by NOTHING_FOUND.
                                success(onCompleteListener);
                                if (vacancies.size() < 20) {
                                    failure(onCompleteListener, Status.NOTHING_FOUND);
                                }
                                return;
                            }
                        }
                        // A null or empty page means there is nothing more to load.
                        failure(onCompleteListener, Status.NOTHING_FOUND);
                        return;

                    } catch (IOException e) {

                    }
                    // Reached only when an IOException is swallowed above.
                    failure(onCompleteListener, Status.LOST_CONNECTION);


                }
            });
        }
    }

    /**
     * Blocking variant of next that runs on the caller's thread and returns a status instead of
     * calling a listener; null means the page was added and the list holds at least 20 items.
     */
    public Status nextSave() {
        try {
            String url = LinkHelper.getUrlNextFavorites(String.valueOf(vacancies.size()));
            GsonVacancies gsonVacancies = JoinHttpLoader.requestGet(url, GsonVacancies.class);
            if (gsonVacancies == null) {
                return Status.LOST_CONNECTION;
            }
            List<GsonVacancies.Vacancy> items = gsonVacancies.getVacancies();

            if (items != null) {
                if (!items.isEmpty()) {
                    for (GsonVacancies.Vacancy vacancy : items) {
                        vacancies.add(ParseUtils.getVacancy(vacancy, false, ""));
                    }
                    if (vacancies.size() < 20) {
                        return Status.NOTHING_FOUND;
                    }
                    return null;
                }
            }
            return Status.NOTHING_FOUND;

        } catch (IOException e) {

        }
        return Status.LOST_CONNECTION;
    }


    /**
     * Returns a new list with only the items whose favorite flag is true; an empty input gives an
     * empty list.
     */
    private List<GsonVacancies.Vacancy> filterNotFavoites(List<GsonVacancies.Vacancy> items) {
        ArrayList<GsonVacancies.Vacancy> result = new ArrayList<>();
        for (GsonVacancies.Vacancy item : items) {
            if (item.favorite) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * A Handler on the main looper is created per call, so the listener always runs on the UI
     * thread; a null listener is ignored.
     */
    private void success(final OnCompleteListener listener) {
        if (listener != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.success();
                }
            });
        }
    }

    /**
     * Same main-thread delivery as success, carrying the failure status.
     */
    private void failure(final OnCompleteListener listener, final Status failure) {
        if (listener != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.failure(failure);
                }
            });
        }
    }

}
