/*
 * Implements Dagger's MembersInjector for DistrictsPresenter. It writes mContext and
 * mGeoSearchService from two providers that are stored once and asked for new values on every
 * injectMembers call.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.tour.app.GeoSearchService;

public final class DistrictsPresenter_MembersInjector
		implements MembersInjector<DistrictsPresenter> {
	private final Provider<Context> mContextProvider;
	private final Provider<GeoSearchService> mGeoSearchServiceProvider;

	public DistrictsPresenter_MembersInjector(
			Provider<Context> mContextProvider,
			Provider<GeoSearchService> mGeoSearchServiceProvider) {
		// Checked only with assertions enabled. Otherwise a null provider surfaces as a
		// NullPointerException at the first injection.
		assert mContextProvider != null;
		this.mContextProvider = mContextProvider;
		assert mGeoSearchServiceProvider != null;
		this.mGeoSearchServiceProvider = mGeoSearchServiceProvider;
	}

	public static MembersInjector<DistrictsPresenter> create(
			Provider<Context> mContextProvider,
			Provider<GeoSearchService> mGeoSearchServiceProvider) {
		return new DistrictsPresenter_MembersInjector(
				mContextProvider, mGeoSearchServiceProvider);
	}

	@Override
	public void injectMembers(DistrictsPresenter instance) {
		// Rejects a null presenter before touching either provider.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mContext = mContextProvider.get();
		instance.mGeoSearchService = mGeoSearchServiceProvider.get();
	}
}
