/*
 * Fills a ResumesV2Presenter's Context and ResumesV2Service fields from two providers, asking each
 * provider anew on every injection. injectMembers sets both fields at once and rejects a null
 * instance, while the two static helpers each set one field from a provider passed in.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.resume.app.ResumesV2Service;

public final class ResumesV2Presenter_MembersInjector implements MembersInjector<ResumesV2Presenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ResumesV2Service> mResumesServiceProvider;

  public ResumesV2Presenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ResumesV2Service> mResumesServiceProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later when get() is called on it.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mResumesServiceProvider != null;
    this.mResumesServiceProvider = mResumesServiceProvider;
  }

  public static MembersInjector<ResumesV2Presenter> create(
      Provider<Context> mContextProvider,
      Provider<ResumesV2Service> mResumesServiceProvider) {
    return new ResumesV2Presenter_MembersInjector(mContextProvider, mResumesServiceProvider);
  }

  @Override
  public void injectMembers(ResumesV2Presenter instance) {
    // Throws before any provider is queried, so a null instance leaves both providers untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mResumesService = mResumesServiceProvider.get();
  }

  public static void injectMContext(ResumesV2Presenter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMResumesService(ResumesV2Presenter instance, Provider<ResumesV2Service> mResumesServiceProvider) {
    instance.mResumesService = mResumesServiceProvider.get();
  }
}
