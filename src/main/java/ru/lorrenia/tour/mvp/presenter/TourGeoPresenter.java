/*
 * Resolves a query to a city and records it as the current search for a TourGeoView. loadGeo
 * requests general suggestions off the main thread, and onLoadingSuccess converts the first result
 * to a City with LocationHelper.geoToCity. setCurGeoAndSave then shows the city name and writes
 * the city into the last Search from SearchManager, or into a new Search when none comes back. The
 * class extends MvpPresenter directly, so it holds its own injected fields and
 * CompositeSubscription. The mError string is only stored and returned.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import java.util.List;

import javax.inject.Inject;

import ru.lorrenia.App;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.manager.SearchManager;
import ru.lorrenia.tour.app.GeoSearchService;
import ru.lorrenia.tour.mvp.common.LocationHelper;
import ru.lorrenia.tour.mvp.view.TourGeoView;
import ru.lorrenia.util.SearchHelper;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@InjectViewState
public class TourGeoPresenter extends MvpPresenter<TourGeoView> {
    /**
     * Written and read only through its getter and setter. Nothing else in this class reads it.
     */
    private String mError;
    /**
     * Collects each load subscription added through unsubscribeOnDestroy.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Inject
    Context mContext;

    @Inject
    GeoSearchService mGeoSearchService;

    public TourGeoPresenter()
    {
        // Injection runs in the constructor, so mGeoSearchService is set before any loadGeo call
        // can check it.
        App.getAppComponent().inject(this);
    }

    public String getError() {
        return mError;
    }

    public void setError(String mError) {
        this.mError = mError;
    }

    public void setCurGeoAndSave(final City city) {
        // city must be non-null. The view shows its name first, and then saveSearch writes it.
        getViewState().setCity(city.getName());
        saveSearch(city);
    }

    private void saveSearch(final City city)
    {
        final SearchManager manager = SearchManager.getInstance();
        // Both callback branches save the city. failure starts from an empty Search, so no earlier
        // search fields are carried over.
        manager.getLastSearch(new SearchManager.SearchItemCallback()
        {
            @Override
            public void success(Search search)
            {
                // Also clears the previous city's subways and districts and stores the last city.
                SearchHelper.setCityToSearchAndSave(search, city);
                manager.saveSearch(search);
            }

            @Override
            public void failure()
            {
                Search search = new Search();
                SearchHelper.setCityToSearchAndSave(search, city);
                manager.saveSearch(search);
            }
        });
    }

    private void onLoadingSuccess(List<GsonGeo.Geo> mGeoList)
    {
        // Repeats the empty check so the method stands on its own. Only the first geo is used, for
        // example the first of three suggestions, and the rest are dropped.
        if (mGeoList != null && !mGeoList.isEmpty()) {
            GsonGeo.Geo geo = mGeoList.get(0);
            City city = LocationHelper.geoToCity(geo);
            setCurGeoAndSave(city);
        }
    }

	/**
	 * Adds to this presenter's own CompositeSubscription, since there is no geo base class here to
	 * hold it.
	 */
	protected void unsubscribeOnDestroy(@NonNull Subscription subscription)
	{
		compositeSubscription.add(subscription);
	}

    public void loadGeo(String q)
    {
		final Subscriber<GsonGeo> subscriber = new Subscriber<GsonGeo>()
		{
			@Override
			public void onCompleted()
			{
				Log.d("loadGeo", "completed");
			}

			@Override
			public void onError(Throwable e)
			{
				// Errors are only logged, and the view gets no message.
				Log.d("loadGeo", "error");
			}

			@Override
			public void onNext(GsonGeo gsonGeo)
			{
				// An empty result does nothing, and the view keeps its current city.
				if (gsonGeo.getGeo().size() != 0)
				{
					onLoadingSuccess(gsonGeo.getGeo());
				}
			}
		};

		if (mGeoSearchService != null)
		{
			// Always calls the general suggestion method with true as its second argument. There
			// is no country-level branch and no flag, unlike SearchGeoPresenter.
			Observable<GsonGeo> observable = mGeoSearchService.getGeoSuggestions(q, true);
			if (observable != null)
			{
				Subscription loadGeoSubscription = observable
						.subscribeOn(Schedulers.newThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(subscriber);
				// Earlier loads are not cancelled, so overlapping queries may each set and save a
				// city, and the last to finish wins.
				unsubscribeOnDestroy(loadGeoSubscription);
			}
		}
    }

    public void showMessage() {
        getViewState().showMessage();
    }

    public void openSuggestActivity() {
        getViewState().openSuggestActivity();
    }

}
