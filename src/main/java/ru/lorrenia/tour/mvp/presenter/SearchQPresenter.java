/*
 * Fetches query suggestions from the injected QSearchService and shows them in a SearchQView, and
 * forwards a chosen value straight to the view. mLoadQSubscription keeps a reference to the latest
 * loadQ request so the next call can drop it. Results are fetched on a new thread and delivered on
 * the main thread.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.tour.mvp.model.GsonPositions;
import ru.lorrenia.tour.mvp.view.SearchQView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class SearchQPresenter extends BaseQPresenter<SearchQView>
{
	/**
	 * Null until the first request is made. After that it holds the most recent load, which the
	 * next loadQ cancels.
	 */
	private Subscription mLoadQSubscription;

	public SearchQPresenter()
	{
		super();
		App.getAppComponent().inject(this);
	}

	private void onLoadingSuccess(List<GsonPositions.Position> mQList)
	{
		getViewState().showList(mQList);
	}

	/**
	 * Loads query suggestions; errors are only logged and empty results leave the view unchanged.
	 * Each call cancels the previous request, so only the latest query's result is shown.
	 */
	public void loadQ(String q)
	{
		final Subscriber<GsonPositions> subscriber = new Subscriber<GsonPositions>()
		{
			@Override
			public void onCompleted()
			{
				Log.d("loadQ", "completed");
			}

			@Override
			public void onError(Throwable e)
			{
				Log.d("loadQ", "error");
			}

			@Override
			public void onNext(GsonPositions gsonQ)
			{
				// The list replaces the view's list only when it has at least one position.
				if (gsonQ.getPositions().size() != 0)
				{
					onLoadingSuccess(gsonQ.getPositions());
				}
			}
		};

		if (mLoadQSubscription != null)
		{
			// This runs even when no new request follows, so a null service or observable still
			// cancels the previous load.
			mLoadQSubscription.unsubscribe();
		}

		if (mQSearchService != null)
		{
			Observable<GsonPositions> observable = mQSearchService.getQSuggestions(q);
			if (observable != null)
			{
				Subscription loadQubscription = observable
						.subscribeOn(Schedulers.newThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(subscriber);
				// Kept for the next loadQ to cancel, and also registered with the base class so it
				// ends with the presenter.
				mLoadQSubscription = loadQubscription;
				unsubscribeOnDestroy(loadQubscription);
			}
		}
	}

	public void setChoice(String choice)
	{
		getViewState().setChoice(choice);
	}

}
