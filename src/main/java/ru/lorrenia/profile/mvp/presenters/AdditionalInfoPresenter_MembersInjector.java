/*
 * Sets the context, profile service and geo search service on an AdditionalInfoPresenter from
 * Dagger providers. The providers are stored once at construction. Every injectMembers call takes
 * a current value from each provider and assigns it to the matching field inherited from
 * BaseProfilePresenter.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

public final class AdditionalInfoPresenter_MembersInjector
    implements MembersInjector<AdditionalInfoPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ProfileService> mProfileServiceProvider;

  private final Provider<GeoSearchService> mGeoServiceProvider;

  public AdditionalInfoPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    // These null checks are asserts, so they are skipped unless assertions are enabled in the JVM.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mProfileServiceProvider != null;
    this.mProfileServiceProvider = mProfileServiceProvider;
    assert mGeoServiceProvider != null;
    this.mGeoServiceProvider = mGeoServiceProvider;
  }

  public static MembersInjector<AdditionalInfoPresenter> create(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    return new AdditionalInfoPresenter_MembersInjector(
        mContextProvider, mProfileServiceProvider, mGeoServiceProvider);
  }

  @Override
  public void injectMembers(AdditionalInfoPresenter instance) {
    // Rejects a null target with NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mProfileService = mProfileServiceProvider.get();
    instance.mGeoService = mGeoServiceProvider.get();
  }
}
