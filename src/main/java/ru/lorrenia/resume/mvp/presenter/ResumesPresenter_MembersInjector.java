/*
 * Fills ResumesPresenter's injected context and service. injectMembers sets them on the
 * BaseResumesPresenter fields and on the same-named fields that ResumesPresenter declares, while
 * the static helpers set only the subclass fields. Each assignment calls get, so injectMembers
 * asks each provider twice.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.resume.app.ResumesV2Service;

public final class ResumesPresenter_MembersInjector implements MembersInjector<ResumesPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ResumesV2Service> mResumesServiceProvider;

  public ResumesPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ResumesV2Service> mResumesServiceProvider) {
    // Java assertions run only when enabled, so without them a null provider is stored and fails
    // later, at get.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mResumesServiceProvider != null;
    this.mResumesServiceProvider = mResumesServiceProvider;
  }

  public static MembersInjector<ResumesPresenter> create(
      Provider<Context> mContextProvider,
      Provider<ResumesV2Service> mResumesServiceProvider) {
    return new ResumesPresenter_MembersInjector(mContextProvider, mResumesServiceProvider);
  }

  @Override
  public void injectMembers(ResumesPresenter instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseResumesPresenter) instance).mContext = mContextProvider.get();
    ((BaseResumesPresenter) instance).mResumesService = mResumesServiceProvider.get();
    // The casts above reach the hidden base-class fields. These lines fill the subclass fields
    // that ResumesPresenter's own methods read.
    instance.mContext = mContextProvider.get();
    instance.mResumesService = mResumesServiceProvider.get();
  }

  /**
   * Sets only ResumesPresenter's own mContext; the base-class field keeps its value.
   */
  public static void injectMContext(
      ResumesPresenter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  /**
   * Sets only ResumesPresenter's own mResumesService; the base-class field keeps its value.
   */
  public static void injectMResumesService(
      ResumesPresenter instance, Provider<ResumesV2Service> mResumesServiceProvider) {
    instance.mResumesService = mResumesServiceProvider.get();
  }
}
