/*
 * Keeps a static cache of favorite vacancies filled page by page through the Retrofit API, and
 * adds or removes single favorites through RxJava pipelines that make a blocking call on the io
 * scheduler and deliver the outcome on the main thread. next with offset 0 empties the cache
 * before appending, so paging must start there. setFavorite and removeFavorite only flip the
 * favorite flag of a cached vacancy; removeFromCashNonFavorite later drops the unflagged ones. The
 * cache is static, so the singleton and the static methods share it.
 */
package ru.lorrenia.favorite.manager;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.io.gson.GsonVacancies;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.service.API;
import ru.lorrenia.service.APIUtils;
import ru.lorrenia.util.ParseUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoritesManagerNew {

    public static FavoritesManagerNew getInstance() {
        return FavoritesManagerHolder.sInstance;
    }

    private static class FavoritesManagerHolder {
        private static final FavoritesManagerNew sInstance = new FavoritesManagerNew();
    }

    /**
     * Page size sent with every favorites request; it is public and mutable.
     */
    public static int LIMIT = 40;
    private static final List<Vacancy> mFavorites = new ArrayList<>();

    public interface ListCallback {

        void success(List<Vacancy> list, int count);

        void failure();
    }

    public interface ItemCallback {

        void success();

        void failure();
    }

    public List<Vacancy> getFavoritesList() {
        return mFavorites;
    }

    /**
     * Offset 0 clears the cache first; offset 40 appends the second page. A signed-out user gets
     * success with an empty list and count 0, and no request is made.
     */
    public static void next(final ListCallback callback, int offset){
        try {
            if(offset==0) mFavorites.clear();
            boolean isAuth = AuthManager.userIsAuth();
            if(isAuth) {
                API api = APIUtils.createActualAPI();
                final Call<GsonVacancies> call = api.getFavorites(LIMIT, offset);
                call.enqueue(new Callback<GsonVacancies>() {
                    @Override
                    public void onResponse(Call<GsonVacancies> call, Response<GsonVacancies> response) {
                        // The page is accepted only if the response, body, vacancy list and
                        // metadata are all present; otherwise failure.
                        if(response != null
                                && response.body() != null
                                && response.body().getVacancies() != null
                                && response.body().getMetadata() != null){
                            List<GsonVacancies.Vacancy> vacancies = response.body().getVacancies();
                            GsonMetaData metaData = response.body().getMetadata();
                            ArrayList<Vacancy> LIST = new ArrayList();
                            for(GsonVacancies.Vacancy item : vacancies){
                                LIST.add(ParseUtils.getVacancy(item, false, ""));
                            }
                            mFavorites.addAll(LIST);
                            // count is the server's total from the metadata, while the list holds
                            // only this page.
                            callback.success(LIST, metaData.resultset.count);
                        }else{
                            callback.failure();
                        }
                    }

                    @Override
                    public void onFailure(Call<GsonVacancies> call, Throwable t) {
                        callback.failure();
                    }
                });
            }else{
                callback.success(new ArrayList<Vacancy>(),0);
            }
        } catch(Exception e){
            // Exceptions thrown while building or queuing the request are reported through
            // failure.
            e.printStackTrace();
            callback.failure();
        }
    }

    public static void clearFavorites(){
        if(!mFavorites.isEmpty())mFavorites.clear();
    }

    /**
     * The pipeline times out after 5 seconds and retry resubscribes up to 3 times on error, so up
     * to 4 attempts run before onError reaches the callback.
     */
    public void setFavorite(final int vacancyId, final ItemCallback callback){
        Subscriber<GsonVacancies> subscriber = new Subscriber<GsonVacancies>() {
            @Override
            public void onCompleted() {
                Log.d("addFavorite", "completed");
            }

            @Override
            public void onError(Throwable e) {
                Log.d("addFavorite", "error");
                callback.failure();
            }

            @Override
            public void onNext(GsonVacancies metaData) {
                // A non-null value means the HTTP call succeeded; the cached vacancy is marked
                // favorite before the callback runs.
                if(metaData != null){
                    setInCashById(vacancyId, true);
                    callback.success();
                }else{
                    callback.failure();
                }
            }
        };
        createApiRequestObservableAdd(vacancyId)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    private GsonVacancies getDataAddFavorite(int vacancyId){
        API api = APIUtils.createActualAPI();
        Call<GsonVacancies> call = api.addFavorite(vacancyId);
        try{
            Response<GsonVacancies> response = call.execute();
            // Only a successful HTTP status counts as success. An error status or an exception
            // yields null, and so failure.
            if(response != null && response.isSuccessful()){
                // The response body is not used; an empty object only signals success to onNext.
                return new GsonVacancies();
            }
            return null;
        }catch (Exception ex){
            return null;
        }
    }
    /**
     * Each subscription, including each retry, runs a new blocking call; the call catches its own
     * exceptions, so errors here come from the timeout.
     */
    private Observable createApiRequestObservableAdd(final int vacancyId){
        return Observable.create(subscriber -> {
            subscriber.onNext(getDataAddFavorite(vacancyId));
            subscriber.onCompleted();
        });
    }


    private GsonVacancies getDataDeleteFavorite(int vacancyId){
        API api = APIUtils.createActualAPI();
        // Same rules as the add request, but against the delete endpoint.
        Call<GsonVacancies> call = api.deleteFavorite(vacancyId);
        try{
            Response<GsonVacancies> response = call.execute();
            if(response != null && response.isSuccessful()){
                return new GsonVacancies();
            }
            return null;
        }catch (Exception ex){
            return null;
        }
    }
    /**
     * Removing only clears the cached vacancy's favorite flag; the item stays in the cache until
     * removeFromCashNonFavorite runs.
     */
    public void removeFavorite(final int vacancyId, final ItemCallback callback){
        Subscriber<GsonVacancies> subscriber = new Subscriber<GsonVacancies>() {
            @Override
            public void onCompleted() {
                Log.d("removeFavorite", "completed");
            }

            @Override
            public void onError(Throwable e) {
                Log.d("removeFavorite", "error");
                callback.failure();
            }

            @Override
            public void onNext(GsonVacancies metaData) {
                if(metaData != null){
                    setInCashById(vacancyId, false);
                    callback.success();
                }else{
                    callback.failure();
                }
            }
        };
        createApiRequestObservableRemove(vacancyId)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    private Observable createApiRequestObservableRemove(final int vacancyId){
        return Observable.create(subscriber -> {
            subscriber.onNext(getDataDeleteFavorite(vacancyId));
            subscriber.onCompleted();
        });
    }


    /**
     * After each removal the bound i shrinks and j steps back, so the item shifted into slot j is
     * checked too; for [A not favorite, B], A is removed, j returns to 0 and B is checked.
     */
    public void removeFromCashNonFavorite(){
        int i = mFavorites.size();
        for(int j=0; j < i; j++){
            Vacancy vacancy = mFavorites.get(j);
            if(!vacancy.isFavorite()) {
                mFavorites.remove(vacancy);
                i--;
                j--;
            }
        }
    }

    /**
     * Updates only the first cached vacancy with this id; if none matches, nothing changes.
     */
    private void setInCashById(int vacancyId, boolean isFavorite){
        for(Vacancy vacancy : mFavorites){
            if(vacancy.getIdentifier() == vacancyId){
                vacancy.setFavorite(isFavorite);
                break;
            }
        }
    }

}
