/*
 * Fills the three injected fields of an AddExperiencePresenter from Dagger providers. The
 * constructor and create only keep the providers. Each injectMembers call asks every provider for
 * a value at that moment and writes it into mContext, mProfileService and mGeoService, the fields
 * declared in BaseProfilePresenter.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

public final class AddExperiencePresenter_MembersInjector
    implements MembersInjector<AddExperiencePresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ProfileService> mProfileServiceProvider;

  private final Provider<GeoSearchService> mGeoServiceProvider;

  public AddExperiencePresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    // These null checks are assert statements, so they run only when the JVM has assertions
    // enabled.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mProfileServiceProvider != null;
    this.mProfileServiceProvider = mProfileServiceProvider;
    assert mGeoServiceProvider != null;
    this.mGeoServiceProvider = mGeoServiceProvider;
  }

  public static MembersInjector<AddExperiencePresenter> create(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    return new AddExperiencePresenter_MembersInjector(
        mContextProvider, mProfileServiceProvider, mGeoServiceProvider);
  }

  @Override
  public void injectMembers(AddExperiencePresenter instance) {
    // A null presenter fails here with NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mProfileService = mProfileServiceProvider.get();
    instance.mGeoService = mGeoServiceProvider.get();
  }
}
