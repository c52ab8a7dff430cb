/*
 * Dagger member injector for ProfileInfoPresenter. Each of its three providers supplies one
 * presenter field, and injectMembers assigns all three in a single pass.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

public final class ProfileInfoPresenter_MembersInjector implements MembersInjector<ProfileInfoPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ProfileService> mProfileServiceProvider;

  private final Provider<GeoSearchService> mGeoServiceProvider;

  public ProfileInfoPresenter_MembersInjector(Provider<Context> mContextProvider, Provider<ProfileService> mProfileServiceProvider, Provider<GeoSearchService> mGeoServiceProvider) {  
    // These checks are Java assertions, active only with assertions enabled; a null provider
    // otherwise fails when injectMembers calls it.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mProfileServiceProvider != null;
    this.mProfileServiceProvider = mProfileServiceProvider;
    assert mGeoServiceProvider != null;
    this.mGeoServiceProvider = mGeoServiceProvider;
  }

  public static MembersInjector<ProfileInfoPresenter> create(Provider<Context> mContextProvider, Provider<ProfileService> mProfileServiceProvider, Provider<GeoSearchService> mGeoServiceProvider) {  
      return new ProfileInfoPresenter_MembersInjector(mContextProvider, mProfileServiceProvider, mGeoServiceProvider);
  }

  @Override
  public void injectMembers(ProfileInfoPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection asks the providers again, so whether instances are shared depends on each
    // provider's binding.
    instance.mContext = mContextProvider.get();
    instance.mProfileService = mProfileServiceProvider.get();
    instance.mGeoService = mGeoServiceProvider.get();
  }
}
