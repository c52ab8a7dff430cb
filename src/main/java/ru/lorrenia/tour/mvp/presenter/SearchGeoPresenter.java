/*
 * Looks up places for a query through GeoSearchService and reports them to a SearchGeoView, either
 * as a suggestion list or as one confirmed place. Both public loaders share the private loadGeo.
 * It picks the country-level or the general suggestion call from mIsLevelCountry, passes
 * mWithAbroadCities along, and routes each outcome to a Callback supplied by the caller. The flags
 * are read only when a request is built, so the setters must run before the load they should
 * affect. Requests run on a new thread, results arrive on the main thread, and subscriptions go to
 * the base class's unsubscribeOnDestroy.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.tour.mvp.view.SearchGeoView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class SearchGeoPresenter extends BaseGeoPresenter<SearchGeoView>
{
	/**
	 * The defaults select getGeoSuggestions and pass true as its second argument.
	 */
	private boolean mIsLevelCountry = false;
	private boolean mWithAbroadCities = true;

	public SearchGeoPresenter()
	{
		super();
		App.getAppComponent().inject(this);
	}

	private void onLoadingSuggestSuccess(List<GsonGeo.Geo> mGeoList)
	{
		getViewState().showList(mGeoList);
	}

	private void onLoadingGeoSuccess(GsonGeo.Geo mGeo)
	{
		getViewState().confirmGeo(mGeo);
	}

	public void setIsLevelCountry(boolean isLevelCountry)
	{
		this.mIsLevelCountry = isLevelCountry;
	}

	public void setWithAbroadCities(boolean withAbroadCities)
	{
		this.mWithAbroadCities = withAbroadCities;
	}

	/**
	 * Returns without invoking any callback method when the service or the observable is null.
	 */
	private void loadGeo(String q, final Callback callback)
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
				// Every error goes to the callback's lostConnection, so each loader decides
				// whether an error is shown.
				callback.lostConnection();
				Log.d("loadGeo", "error");
			}

			@Override
			public void onNext(GsonGeo gsonGeo)
			{
				// A non-empty list goes to success and an empty list goes to failure, so success
				// always gets at least one element.
				if (gsonGeo.getGeo().size() != 0)
				{
					callback.success(gsonGeo.getGeo());
				}
				else
				{
					callback.failure();
				}
			}
		};

		if (mGeoSearchService != null)
		{
			Observable<GsonGeo> observable;
			// With the country flag set, getCountrySuggestions is used instead. The abroad flag
			// goes to whichever call is chosen.
			if (mIsLevelCountry)
			{
				observable = mGeoSearchService.getCountrySuggestions(q, mWithAbroadCities);
			}
			else
			{
				observable = mGeoSearchService.getGeoSuggestions(q, mWithAbroadCities);
			}

			if (observable != null)
			{
				Subscription loadGeoSubscription = observable
						.subscribeOn(Schedulers.newThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(subscriber);
				// Earlier requests stay subscribed, so two quick calls can both deliver to the
				// view.
				unsubscribeOnDestroy(loadGeoSubscription);
			}
		}
	}

	/**
	 * In suggestion mode, results replace the shown list, and both errors and empty results are
	 * ignored, so the previous list stays visible.
	 */
	public void loadGeoSuggest(String q)
	{
		loadGeo(q, new Callback()
		{
			@Override
			public void success(List<GsonGeo.Geo> result)
			{
				onLoadingSuggestSuccess(result);
			}

			@Override
			public void lostConnection()
			{

			}

			@Override
			public void failure()
			{

			}
		});
	}

	/**
	 * In confirm mode, an error and an empty result both show the same geo_not_found snackbar.
	 */
	public void loadGeo(String q)
	{
		loadGeo(q, new Callback()
		{
			@Override
			public void success(List<GsonGeo.Geo> result)
			{
				// success is only reached with a non-empty list, so index 0 always exists. Any
				// further matches are dropped.
				onLoadingGeoSuccess(result.get(0));
			}

			@Override
			public void lostConnection()
			{
				showSnackbar(App.getAppResources().getString(R.string.geo_not_found));
			}

			@Override
			public void failure()
			{
				showSnackbar(App.getAppResources().getString(R.string.geo_not_found));
			}
		});
	}

	public void setChoice(String choice)
	{
		getViewState().setChoice(choice);
	}

	public void showSnackbar(String s)
	{
		getViewState().showSnackBar(s);
	}

	/**
	 * Lets each public loader choose how success, connection errors and empty results reach the
	 * view.
	 */
	private interface Callback
	{
		void success(List<GsonGeo.Geo> result);

		void lostConnection();

		void failure();
	}
}
