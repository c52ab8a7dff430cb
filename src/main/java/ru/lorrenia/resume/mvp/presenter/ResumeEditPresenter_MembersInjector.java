/*
 * Fills ResumeEditPresenter's Context and service fields from providers; ResumeEditPresenter does
 * not declare these fields itself, so they are inherited. The service provider yields a
 * ResumesV2Service. injectMembers rejects a null instance and calls get() on each provider every
 * time it injects. Unlike the dictionary presenter's injector, it has no static per-field helpers.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.resume.app.ResumesV2Service;

public final class ResumeEditPresenter_MembersInjector implements MembersInjector<ResumeEditPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ResumesV2Service> mResumesServiceProvider;

  public ResumeEditPresenter_MembersInjector(Provider<Context> mContextProvider, Provider<ResumesV2Service> mResumesServiceProvider) {  
    // This check only runs when Java assertions are enabled.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mResumesServiceProvider != null;
    this.mResumesServiceProvider = mResumesServiceProvider;
  }

  public static MembersInjector<ResumeEditPresenter> create(Provider<Context> mContextProvider, Provider<ResumesV2Service> mResumesServiceProvider) {  
      return new ResumeEditPresenter_MembersInjector(mContextProvider, mResumesServiceProvider);
  }

  @Override
  public void injectMembers(ResumeEditPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mResumesService = mResumesServiceProvider.get();
  }
}
