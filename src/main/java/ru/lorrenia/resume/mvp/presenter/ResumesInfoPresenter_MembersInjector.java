/*
 * Fills ResumesInfoPresenter's two injected fields from providers. injectMembers sets both fields,
 * and each static helper sets one. Each provider's get is called at injection time, so the
 * presenter stores the values, not the providers.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.resume.app.ResumesService;

public final class ResumesInfoPresenter_MembersInjector implements MembersInjector<ResumesInfoPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ResumesService> mResumesServiceProvider;

  public ResumesInfoPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ResumesService> mResumesServiceProvider) {
    // Java assertions run only when enabled, so without them a null provider is stored here and
    // fails later, at get.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mResumesServiceProvider != null;
    this.mResumesServiceProvider = mResumesServiceProvider;
  }

  public static MembersInjector<ResumesInfoPresenter> create(
      Provider<Context> mContextProvider,
      Provider<ResumesService> mResumesServiceProvider) {
    return new ResumesInfoPresenter_MembersInjector(mContextProvider, mResumesServiceProvider);
  }

  @Override
  public void injectMembers(ResumesInfoPresenter instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mResumesService = mResumesServiceProvider.get();
  }

  /**
   * Sets only mContext; mResumesService is left as it is.
   */
  public static void injectMContext(
      ResumesInfoPresenter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  /**
   * Sets only mResumesService; mContext is left as it is.
   */
  public static void injectMResumesService(
      ResumesInfoPresenter instance, Provider<ResumesService> mResumesServiceProvider) {
    instance.mResumesService = mResumesServiceProvider.get();
  }
}
