/*
 * Dagger members injector for ChoiceRubricPresenter, whose service field has type ResumesService
 * rather than ResumesV2Service. injectMembers sets the two fields directly, since this presenter
 * has no base-class copies of them. The static helpers set one field each from a provider that the
 * caller passes in.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.resume.app.ResumesService;

public final class ChoiceRubricPresenter_MembersInjector implements MembersInjector<ChoiceRubricPresenter> {
  private final Provider<Context> mContextProvider;
  private final Provider<ResumesService> mResumesServiceProvider;

  public ChoiceRubricPresenter_MembersInjector(Provider<Context> mContextProvider, Provider<ResumesService> mResumesServiceProvider) {  
    // These asserts check only when assertions are enabled at runtime.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mResumesServiceProvider != null;
    this.mResumesServiceProvider = mResumesServiceProvider;
  }

  public static MembersInjector<ChoiceRubricPresenter> create(Provider<Context> mContextProvider, Provider<ResumesService> mResumesServiceProvider) {  
      return new ChoiceRubricPresenter_MembersInjector(mContextProvider, mResumesServiceProvider);
  }


  @Override
  public void injectMembers(ChoiceRubricPresenter instance) {  
    // Throws NullPointerException for a null instance before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes a fresh get() from the provider; whether that is a shared instance
    // depends on the provider's binding.
    instance.mContext = mContextProvider.get();
    instance.mResumesService = mResumesServiceProvider.get();
  }

  public static void injectMContext(ChoiceRubricPresenter instance, Provider<Context> mContextProvider) {  
    instance.mContext = mContextProvider.get();
  }

  public static void injectMResumesService(ChoiceRubricPresenter instance, Provider<ResumesService> mResumesServiceProvider) {  
    instance.mResumesService = mResumesServiceProvider.get();
  }
}
