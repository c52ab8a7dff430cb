/*
 * Fills the context, profile service and geo service fields of a SkillsPresenter from three stored
 * providers. The constructor and the static create factory keep the providers, each asserted
 * non-null when assertions are on. SkillsPresenter's constructor passes itself to the app
 * component, and this type's injectMembers then writes one fresh provider value into each field.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

public final class SkillsPresenter_MembersInjector implements MembersInjector<SkillsPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ProfileService> mProfileServiceProvider;

  private final Provider<GeoSearchService> mGeoServiceProvider;

  public SkillsPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mProfileServiceProvider != null;
    this.mProfileServiceProvider = mProfileServiceProvider;
    assert mGeoServiceProvider != null;
    this.mGeoServiceProvider = mGeoServiceProvider;
  }

  public static MembersInjector<SkillsPresenter> create(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    return new SkillsPresenter_MembersInjector(
        mContextProvider, mProfileServiceProvider, mGeoServiceProvider);
  }

  @Override
  public void injectMembers(SkillsPresenter instance) {
    // Rejecting null here keeps a missing presenter from turning into a failure on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mProfileService = mProfileServiceProvider.get();
    // After this line, uploadSkills can rely on mProfileService being set.
    instance.mGeoService = mGeoServiceProvider.get();
  }
}
