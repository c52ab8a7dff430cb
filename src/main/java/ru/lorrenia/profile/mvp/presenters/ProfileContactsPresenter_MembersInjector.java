/*
 * Dagger member injector for ProfileContactsPresenter. It keeps one provider per injected
 * dependency, and injectMembers reads each provider and assigns the result to the matching
 * presenter field: mContext, mProfileService and mGeoService.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

public final class ProfileContactsPresenter_MembersInjector implements MembersInjector<ProfileContactsPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ProfileService> mProfileServiceProvider;

  private final Provider<GeoSearchService> mGeoServiceProvider;

  public ProfileContactsPresenter_MembersInjector(Provider<Context> mContextProvider, Provider<ProfileService> mProfileServiceProvider, Provider<GeoSearchService> mGeoServiceProvider) {  
    // These checks are Java assertions and run only when assertions are enabled at run time;
    // without them, a null provider shows up as an exception inside injectMembers.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mProfileServiceProvider != null;
    this.mProfileServiceProvider = mProfileServiceProvider;
    assert mGeoServiceProvider != null;
    this.mGeoServiceProvider = mGeoServiceProvider;
  }

  public static MembersInjector<ProfileContactsPresenter> create(Provider<Context> mContextProvider, Provider<ProfileService> mProfileServiceProvider, Provider<GeoSearchService> mGeoServiceProvider) {  
      return new ProfileContactsPresenter_MembersInjector(mContextProvider, mProfileServiceProvider, mGeoServiceProvider);
  }

  @Override
  public void injectMembers(ProfileContactsPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried on every injection, so whether two presenters share an instance
    // depends on how that provider is bound.
    instance.mContext = mContextProvider.get();
    instance.mProfileService = mProfileServiceProvider.get();
    instance.mGeoService = mGeoServiceProvider.get();
  }
}
