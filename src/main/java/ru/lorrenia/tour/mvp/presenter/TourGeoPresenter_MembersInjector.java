/*
 * Fills the two @Inject fields of a TourGeoPresenter, its Context and GeoSearchService, from
 * providers given at construction. injectMembers sets both in one call and rejects a null
 * instance. The static inject methods each set one field and skip that null check. Every set calls
 * get() on its provider, so whether presenters share an instance depends on how that provider is
 * bound.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.tour.app.GeoSearchService;

public final class TourGeoPresenter_MembersInjector implements MembersInjector<TourGeoPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<GeoSearchService> mGeoSearchServiceProvider;

  public TourGeoPresenter_MembersInjector(
      Provider<Context> mContextProvider, Provider<GeoSearchService> mGeoSearchServiceProvider) {
    // The assert runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails at its first get().
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mGeoSearchServiceProvider != null;
    this.mGeoSearchServiceProvider = mGeoSearchServiceProvider;
  }

  public static MembersInjector<TourGeoPresenter> create(
      Provider<Context> mContextProvider, Provider<GeoSearchService> mGeoSearchServiceProvider) {
    return new TourGeoPresenter_MembersInjector(mContextProvider, mGeoSearchServiceProvider);
  }

  @Override
  public void injectMembers(TourGeoPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mGeoSearchService = mGeoSearchServiceProvider.get();
  }

  public static void injectMContext(
      TourGeoPresenter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMGeoSearchService(
      TourGeoPresenter instance, Provider<GeoSearchService> mGeoSearchServiceProvider) {
    instance.mGeoSearchService = mGeoSearchServiceProvider.get();
  }
}
