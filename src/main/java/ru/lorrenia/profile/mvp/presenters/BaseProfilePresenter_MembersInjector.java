/*
 * Injects the three @Inject fields of a BaseProfilePresenter for any view type. injectMembers sets
 * all three from the providers kept at construction. The static injectMContext,
 * injectMProfileService and injectMGeoService methods each set one field from a provider passed
 * in. In both paths, the provider is asked for a value at call time.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;

import com.arellomobile.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

public final class BaseProfilePresenter_MembersInjector<View extends MvpView>
    implements MembersInjector<BaseProfilePresenter<View>> {
  private final Provider<Context> mContextProvider;

  private final Provider<ProfileService> mProfileServiceProvider;

  private final Provider<GeoSearchService> mGeoServiceProvider;

  public BaseProfilePresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    // Asserts, so the null checks only run when the JVM has assertions enabled.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mProfileServiceProvider != null;
    this.mProfileServiceProvider = mProfileServiceProvider;
    assert mGeoServiceProvider != null;
    this.mGeoServiceProvider = mGeoServiceProvider;
  }

  public static <View extends MvpView> MembersInjector<BaseProfilePresenter<View>> create(
      Provider<Context> mContextProvider,
      Provider<ProfileService> mProfileServiceProvider,
      Provider<GeoSearchService> mGeoServiceProvider) {
    // The type parameter View is only carried through. The injector treats every view type alike.
    return new BaseProfilePresenter_MembersInjector<View>(
        mContextProvider, mProfileServiceProvider, mGeoServiceProvider);
  }

  @Override
  public void injectMembers(BaseProfilePresenter<View> instance) {
    // A null presenter fails with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mProfileService = mProfileServiceProvider.get();
    instance.mGeoService = mGeoServiceProvider.get();
  }

  /**
   * Has no null check on instance. The provider is read on each call, so a provider that makes new
   * objects gives each call a fresh one.
   */
  public static <View extends MvpView> void injectMContext(
      BaseProfilePresenter<View> instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static <View extends MvpView> void injectMProfileService(
      BaseProfilePresenter<View> instance, Provider<ProfileService> mProfileServiceProvider) {
    instance.mProfileService = mProfileServiceProvider.get();
  }

  public static <View extends MvpView> void injectMGeoService(
      BaseProfilePresenter<View> instance, Provider<GeoSearchService> mGeoServiceProvider) {
    instance.mGeoService = mGeoServiceProvider.get();
  }
}
