/*
 * Assigns an EditProfileCoursePresenter its context, profile service and geo search service from
 * Dagger providers. The providers are kept from construction. Each injectMembers call reads a
 * value from each of them and stores it in the presenter's fields from BaseProfilePresenter.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

public final class EditProfileCoursePresenter_MembersInjector
    implements MembersInjector<EditProfileCoursePresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ProfileService> mProfileServiceProvider;

  private final Provider<GeoSearchService> mGeoServiceProvider;

  public EditProfileCoursePresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    // The null checks are asserts and take effect only with JVM assertions switched on.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mProfileServiceProvider != null;
    this.mProfileServiceProvider = mProfileServiceProvider;
    assert mGeoServiceProvider != null;
    this.mGeoServiceProvider = mGeoServiceProvider;
  }

  public static MembersInjector<EditProfileCoursePresenter> create(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    return new EditProfileCoursePresenter_MembersInjector(
        mContextProvider, mProfileServiceProvider, mGeoServiceProvider);
  }

  @Override
  public void injectMembers(EditProfileCoursePresenter instance) {
    // A null presenter fails with NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mProfileService = mProfileServiceProvider.get();
    instance.mGeoService = mGeoServiceProvider.get();
  }
}
