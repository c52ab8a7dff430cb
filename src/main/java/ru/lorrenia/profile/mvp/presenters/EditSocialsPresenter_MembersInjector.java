/*
 * A Dagger MembersInjector that fills three fields of an EditSocialsPresenter from their
 * providers: the context, the profile service and the geo search service. create and the
 * constructor only store the providers, and injectMembers asks each provider for a value on every
 * call.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

public final class EditSocialsPresenter_MembersInjector implements MembersInjector<EditSocialsPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ProfileService> mProfileServiceProvider;

  private final Provider<GeoSearchService> mGeoServiceProvider;

  /**
   * The asserts run only when the JVM has assertions enabled, so a null provider otherwise gets
   * through and fails later in injectMembers.
   */
  public EditSocialsPresenter_MembersInjector(Provider<Context> mContextProvider, Provider<ProfileService> mProfileServiceProvider, Provider<GeoSearchService> mGeoServiceProvider) {  
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mProfileServiceProvider != null;
    this.mProfileServiceProvider = mProfileServiceProvider;
    assert mGeoServiceProvider != null;
    this.mGeoServiceProvider = mGeoServiceProvider;
  }

  public static MembersInjector<EditSocialsPresenter> create(Provider<Context> mContextProvider, Provider<ProfileService> mProfileServiceProvider, Provider<GeoSearchService> mGeoServiceProvider) {  
      return new EditSocialsPresenter_MembersInjector(mContextProvider, mProfileServiceProvider, mGeoServiceProvider);
  }

  @Override
  public void injectMembers(EditSocialsPresenter instance) {
    // A null target fails at once, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // get is called on every injection, so whether presenters share one service depends on how
    // each provider is scoped.
    instance.mContext = mContextProvider.get();  
    instance.mProfileService = mProfileServiceProvider.get();  
    instance.mGeoService = mGeoServiceProvider.get();  
  }
}
