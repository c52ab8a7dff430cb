/*
 * Fills ResumeDictionaryPresenter's two injected fields, the Context and the ResumesService, from
 * providers. It holds one provider per field and calls get() on it each time it injects. The
 * static create factory and the instance method share the same logic, and two static helpers set
 * one field each.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.resume.app.ResumesService;

public final class ResumeDictionaryPresenter_MembersInjector implements MembersInjector<ResumeDictionaryPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ResumesService> mResumesServiceProvider;

  public ResumeDictionaryPresenter_MembersInjector(Provider<Context> mContextProvider, Provider<ResumesService> mResumesServiceProvider) {  
    // Plain Java asserts only run when assertions are enabled; otherwise a null provider is stored
    // and fails later, at get().
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mResumesServiceProvider != null;
    this.mResumesServiceProvider = mResumesServiceProvider;
  }

  public static MembersInjector<ResumeDictionaryPresenter> create(Provider<Context> mContextProvider, Provider<ResumesService> mResumesServiceProvider) {  
      return new ResumeDictionaryPresenter_MembersInjector(mContextProvider, mResumesServiceProvider);
  }

  @Override
  public void injectMembers(ResumeDictionaryPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether presenters share one instance depends on the
    // provider's scope.
    instance.mContext = mContextProvider.get();
    instance.mResumesService = mResumesServiceProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check instance for null before assigning.
   */
  public static void injectMContext(ResumeDictionaryPresenter instance, Provider<Context> mContextProvider) {  
    instance.mContext = mContextProvider.get();
  }

  public static void injectMResumesService(ResumeDictionaryPresenter instance, Provider<ResumesService> mResumesServiceProvider) {  
    instance.mResumesService = mResumesServiceProvider.get();
  }
}
