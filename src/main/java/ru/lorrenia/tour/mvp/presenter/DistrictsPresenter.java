/*
 * Loads the districts of a city by id through the injected GeoSearchService and reports them to a
 * DistrictsView. The request runs on a new thread and its result is delivered on the Android main
 * thread. A non-null district list goes to showList, a null list goes to showEmptyList, and an
 * error shows the lost_connection string. Each subscription is handed to the base class's
 * unsubscribeOnDestroy.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.gson.GsonDistricts;
import ru.lorrenia.tour.mvp.view.DistrictsView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class DistrictsPresenter extends BaseGeoPresenter<DistrictsView>
{
	public DistrictsPresenter()
	{
		super();
		// Injection in the constructor fills mGeoSearchService before any load. Without it,
		// loadDistricts makes no request.
		App.getAppComponent().inject(this);
	}

	private void onLoadingListSuccess(List<GsonDistricts.District> districts)
	{
		getViewState().showList(districts);
	}

	public void loadDistricts(String id)
	{
		final Subscriber<GsonDistricts> subscriber = new Subscriber<GsonDistricts>()
		{
			@Override
			public void onCompleted()
			{
				Log.d("loadDistricts", "completed");
			}

			@Override
			public void onError(Throwable e)
			{
				lostConnection();
				Log.d("loadDistricts", "error");
			}

			@Override
			public void onNext(GsonDistricts gsonDistricts)
			{
				// Only null counts as empty here. An empty but non-null list still goes to
				// showList.
				if (gsonDistricts.getDistricts() != null)
				{
					onLoadingListSuccess(gsonDistricts.getDistricts());
				}
				else
				{
					showEmptyList();
				}
			}
		};

		// When the service or its observable is null, no request is made and the view gets no
		// callback of any kind.
		if (mGeoSearchService != null)
		{
			Observable<GsonDistricts> observable = mGeoSearchService.getCityDistricts(id);
			if (observable != null)
			{
				Subscription loadGeoSubscription = observable
						.subscribeOn(Schedulers.newThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(subscriber);
				// Earlier district loads are not cancelled, so overlapping calls may each reach
				// the view in whatever order they finish.
				unsubscribeOnDestroy(loadGeoSubscription);
			}
		}
	}

	private void showEmptyList()
	{
		getViewState().showEmptyList();
	}

	private void lostConnection()
	{
		getViewState().showError(App.getContext().getString(R.string.lost_connection));
	}
}
