/*
 * Sets the three dependency fields of an EditProfileExperiencePresenter from providers kept since
 * construction. A caller obtains the injector through create or the constructor, then calls
 * injectMembers on each presenter. Each injectMembers call asks every provider again, so whether
 * presenters share one instance depends on how that provider is scoped.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

public final class EditProfileExperiencePresenter_MembersInjector
    implements MembersInjector<EditProfileExperiencePresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ProfileService> mProfileServiceProvider;

  private final Provider<GeoSearchService> mGeoServiceProvider;

  public EditProfileExperiencePresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored, and the failure surfaces later inside injectMembers.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mProfileServiceProvider != null;
    this.mProfileServiceProvider = mProfileServiceProvider;
    assert mGeoServiceProvider != null;
    this.mGeoServiceProvider = mGeoServiceProvider;
  }

  public static MembersInjector<EditProfileExperiencePresenter> create(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    return new EditProfileExperiencePresenter_MembersInjector(
        mContextProvider, mProfileServiceProvider, mGeoServiceProvider);
  }

  @Override
  public void injectMembers(EditProfileExperiencePresenter instance) {
    // A null target fails here with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is read once per call, in this order: context, profile service, geo service.
    instance.mContext = mContextProvider.get();
    instance.mProfileService = mProfileServiceProvider.get();
    instance.mGeoService = mGeoServiceProvider.get();
  }
}
