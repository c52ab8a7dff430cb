/*
 * Dagger member injector for ProfileFirstScreenPresenter. It holds providers for the context, the
 * profile service and the geo search service, and injectMembers copies one value from each into
 * the presenter's fields.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

public final class ProfileFirstScreenPresenter_MembersInjector implements MembersInjector<ProfileFirstScreenPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ProfileService> mProfileServiceProvider;

  private final Provider<GeoSearchService> mGeoServiceProvider;

  public ProfileFirstScreenPresenter_MembersInjector(Provider<Context> mContextProvider, Provider<ProfileService> mProfileServiceProvider, Provider<GeoSearchService> mGeoServiceProvider) {  
    // These are Java assertions, so they are checked only when assertions are enabled; otherwise a
    // null provider fails later, inside injectMembers.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mProfileServiceProvider != null;
    this.mProfileServiceProvider = mProfileServiceProvider;
    assert mGeoServiceProvider != null;
    this.mGeoServiceProvider = mGeoServiceProvider;
  }

  public static MembersInjector<ProfileFirstScreenPresenter> create(Provider<Context> mContextProvider, Provider<ProfileService> mProfileServiceProvider, Provider<GeoSearchService> mGeoServiceProvider) {  
      return new ProfileFirstScreenPresenter_MembersInjector(mContextProvider, mProfileServiceProvider, mGeoServiceProvider);
  }

  @Override
  public void injectMembers(ProfileFirstScreenPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked again on every injection, so sharing of instances between presenters
    // is decided by how each provider is bound.
    instance.mContext = mContextProvider.get();
    instance.mProfileService = mProfileServiceProvider.get();
    instance.mGeoService = mGeoServiceProvider.get();
  }
}
