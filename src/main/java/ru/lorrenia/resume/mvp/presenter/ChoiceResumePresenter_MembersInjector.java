/*
 * Dagger members injector for ChoiceResumePresenter. injectMembers sets mContext and
 * mResumesService twice. The first pair of assignments goes through a cast to BaseResumesPresenter
 * and reaches the base class's fields. The second pair reaches the subclass's fields of the same
 * names. Each assignment calls get() again, so the two copies hold whatever the provider returns
 * on each call.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.resume.app.ResumesV2Service;

public final class ChoiceResumePresenter_MembersInjector implements MembersInjector<ChoiceResumePresenter> {
  private final Provider<Context> mContextProvider;
  private final Provider<ResumesV2Service> mResumesServiceProvider;

  public ChoiceResumePresenter_MembersInjector(Provider<Context> mContextProvider, Provider<ResumesV2Service> mResumesServiceProvider) {  
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mResumesServiceProvider != null;
    this.mResumesServiceProvider = mResumesServiceProvider;
  }

  public static MembersInjector<ChoiceResumePresenter> create(Provider<Context> mContextProvider, Provider<ResumesV2Service> mResumesServiceProvider) {  
      return new ChoiceResumePresenter_MembersInjector(mContextProvider, mResumesServiceProvider);
  }


  @Override
  public void injectMembers(ChoiceResumePresenter instance) {  
    // Null is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseResumesPresenter) instance).mContext = mContextProvider.get();
    ((BaseResumesPresenter) instance).mResumesService = mResumesServiceProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mResumesService = mResumesServiceProvider.get();
  }

  /**
   * The static helpers set only the subclass fields and leave the base-class copies untouched.
   */
  public static void injectMContext(ChoiceResumePresenter instance, Provider<Context> mContextProvider) {  
    instance.mContext = mContextProvider.get();
  }

  public static void injectMResumesService(ChoiceResumePresenter instance, Provider<ResumesV2Service> mResumesServiceProvider) {  
    instance.mResumesService = mResumesServiceProvider.get();
  }
}
