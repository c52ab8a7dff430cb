/*
 * Dagger members injector that fills AddEducationPresenter's context, profile service and geo
 * search service fields from the given providers. It assigns the fields directly, so they must be
 * visible from this package.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

public final class AddEducationPresenter_MembersInjector
    implements MembersInjector<AddEducationPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ProfileService> mProfileServiceProvider;

  private final Provider<GeoSearchService> mGeoServiceProvider;

  public AddEducationPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is accepted
    // here and fails later, in injectMembers.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mProfileServiceProvider != null;
    this.mProfileServiceProvider = mProfileServiceProvider;
    assert mGeoServiceProvider != null;
    this.mGeoServiceProvider = mGeoServiceProvider;
  }

  @Override
  public void injectMembers(AddEducationPresenter instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every provider on each injection; whether the result is new or shared depends
    // on how the provider is bound.
    instance.mContext = mContextProvider.get();
    instance.mProfileService = mProfileServiceProvider.get();
    instance.mGeoService = mGeoServiceProvider.get();
  }

  /**
   * Static factory that is equivalent to calling the constructor with the same three providers.
   */
  public static MembersInjector<AddEducationPresenter> create(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    return new AddEducationPresenter_MembersInjector(
        mContextProvider, mProfileServiceProvider, mGeoServiceProvider);
  }
}
