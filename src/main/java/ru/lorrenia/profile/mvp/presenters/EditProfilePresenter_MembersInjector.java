/*
 * Sets the three dependency fields of an EditProfilePresenter for any view type, using providers
 * kept since construction. The View parameter only carries the presenter's type through; the
 * fields set do not depend on it. A caller obtains the injector through create or the constructor,
 * then calls injectMembers. Each call asks every provider again.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;

import com.arellomobile.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

public final class EditProfilePresenter_MembersInjector<View extends MvpView>
    implements MembersInjector<EditProfilePresenter<View>> {
  private final Provider<Context> mContextProvider;

  private final Provider<ProfileService> mProfileServiceProvider;

  private final Provider<GeoSearchService> mGeoServiceProvider;

  public EditProfilePresenter_MembersInjector(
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

  public static <View extends MvpView>
      MembersInjector<EditProfilePresenter<View>> create(
          Provider<Context> mContextProvider,
          Provider<ProfileService> mProfileServiceProvider,
          Provider<GeoSearchService> mGeoServiceProvider) {
    return new EditProfilePresenter_MembersInjector<View>(
        mContextProvider, mProfileServiceProvider, mGeoServiceProvider);
  }

  @Override
  public void injectMembers(EditProfilePresenter<View> instance) {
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
