/*
 * Implements Dagger's MembersInjector for SearchGeoPresenter. Each injectMembers call reads a
 * Context and a GeoSearchService from the stored providers and assigns them to the presenter's
 * fields.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.tour.app.GeoSearchService;

public final class SearchGeoPresenter_MembersInjector implements MembersInjector<SearchGeoPresenter> {
  private final Provider<Context> mContextProvider;
  private final Provider<GeoSearchService> mGeoSearchServiceProvider;

  public SearchGeoPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<GeoSearchService> mGeoSearchServiceProvider) {
    // Enforced only under enabled assertions. A null provider otherwise passes through to the
    // first injection.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mGeoSearchServiceProvider != null;
    this.mGeoSearchServiceProvider = mGeoSearchServiceProvider;
  }

  public static MembersInjector<SearchGeoPresenter> create(
      Provider<Context> mContextProvider,
      Provider<GeoSearchService> mGeoSearchServiceProvider) {
    return new SearchGeoPresenter_MembersInjector(
        mContextProvider, mGeoSearchServiceProvider);
  }

  @Override
  public void injectMembers(SearchGeoPresenter instance) {
    // Throws on a null presenter before either field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mGeoSearchService = mGeoSearchServiceProvider.get();
  }
}
