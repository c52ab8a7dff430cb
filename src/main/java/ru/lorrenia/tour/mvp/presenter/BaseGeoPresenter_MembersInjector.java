/*
 * Implements Dagger's MembersInjector to fill the mContext and mGeoSearchService fields of a
 * BaseGeoPresenter from two providers. The providers are stored by the constructor or by create.
 * Each injectMembers call fetches fresh values from both providers and writes both fields. The
 * static helpers each set one field from a provider passed in, with no null check on the instance.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.content.Context;

import com.arellomobile.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.tour.app.GeoSearchService;

public final class BaseGeoPresenter_MembersInjector<View extends MvpView>
		implements MembersInjector<BaseGeoPresenter<View>> {
	private final Provider<Context> mContextProvider;
	private final Provider<GeoSearchService> mGeoSearchServiceProvider;

	public BaseGeoPresenter_MembersInjector(
			Provider<Context> mContextProvider,
			Provider<GeoSearchService> mGeoSearchServiceProvider) {
		// These asserts run only when the JVM enables assertions. Otherwise a null provider is
		// stored and fails only at its first get().
		assert mContextProvider != null;
		this.mContextProvider = mContextProvider;
		assert mGeoSearchServiceProvider != null;
		this.mGeoSearchServiceProvider = mGeoSearchServiceProvider;
	}

	public static <View extends MvpView> MembersInjector<BaseGeoPresenter<View>>
	create(Provider<Context> mContextProvider,
			Provider<GeoSearchService> mGeoSearchServiceProvider) {
		return new BaseGeoPresenter_MembersInjector<View>(
				mContextProvider, mGeoSearchServiceProvider);
	}

	@Override
	public void injectMembers(BaseGeoPresenter<View> instance) {
		// A null instance fails at once with an explicit message, before any provider is asked for
		// a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mContext = mContextProvider.get();
		instance.mGeoSearchService = mGeoSearchServiceProvider.get();
	}

	/**
	 * Sets only mContext, so a caller can inject the two fields separately and in any order.
	 */
	public static <View extends MvpView> void injectMContext(BaseGeoPresenter<View> instance,
			Provider<Context> mContextProvider) {
		instance.mContext = mContextProvider.get();
	}

	public static <View extends MvpView> void injectMGeoSearchService(
			BaseGeoPresenter<View> instance, Provider<GeoSearchService> mGeoSearchServiceProvider) {
		instance.mGeoSearchService = mGeoSearchServiceProvider.get();
	}
}
