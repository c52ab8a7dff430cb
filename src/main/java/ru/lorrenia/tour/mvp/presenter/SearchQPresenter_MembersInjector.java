/*
 * Implements Dagger's MembersInjector for SearchQPresenter. It assigns mContext and
 * mQSearchService from two providers captured at construction, taking fresh values on every
 * injectMembers call.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.tour.app.QSearchService;

public final class SearchQPresenter_MembersInjector implements MembersInjector<SearchQPresenter> {
  private final Provider<Context> mContextProvider;
  private final Provider<QSearchService> mQSearchServiceProvider;

  public SearchQPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<QSearchService> mQSearchServiceProvider) {
    // Active only when assertions are on. Otherwise null providers are accepted silently.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mQSearchServiceProvider != null;
    this.mQSearchServiceProvider = mQSearchServiceProvider;
  }

  public static MembersInjector<SearchQPresenter> create(
      Provider<Context> mContextProvider,
      Provider<QSearchService> mQSearchServiceProvider) {
    return new SearchQPresenter_MembersInjector(
        mContextProvider, mQSearchServiceProvider);
  }

  @Override
  public void injectMembers(SearchQPresenter instance) {
    // A null presenter is refused before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mQSearchService = mQSearchServiceProvider.get();
  }
}
