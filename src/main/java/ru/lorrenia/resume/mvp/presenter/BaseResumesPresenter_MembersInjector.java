/*
 * Dagger members injector that fills the package-private @Inject fields of BaseResumesPresenter
 * from two providers. The constructor and the static create both just store the providers. On
 * every call, injectMembers asks each provider for a value and assigns both fields. The two static
 * helpers each set a single field from a provider the caller passes in.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;

import com.arellomobile.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.resume.app.ResumesV2Service;

public final class BaseResumesPresenter_MembersInjector<View extends MvpView> implements MembersInjector<BaseResumesPresenter<View>> {
  private final Provider<Context> mContextProvider;
  private final Provider<ResumesV2Service> mResumesServiceProvider;

  public BaseResumesPresenter_MembersInjector(Provider<Context> mContextProvider, Provider<ResumesV2Service> mResumesServiceProvider) {  
    // Java asserts run only when assertions are enabled, so a null provider can pass here and fail
    // later at get().
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mResumesServiceProvider != null;
    this.mResumesServiceProvider = mResumesServiceProvider;
  }

  public static <View extends MvpView> MembersInjector<BaseResumesPresenter<View>> create(Provider<Context> mContextProvider, Provider<ResumesV2Service> mResumesServiceProvider) {  
      return new BaseResumesPresenter_MembersInjector<View>(mContextProvider, mResumesServiceProvider);
  }


  @Override
  public void injectMembers(BaseResumesPresenter<View> instance) {  
    // A null instance is rejected before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mResumesService = mResumesServiceProvider.get();
  }

  public static <View extends MvpView> void injectMContext(BaseResumesPresenter<View> instance, Provider<Context> mContextProvider) {  
    instance.mContext = mContextProvider.get();
  }

  public static <View extends MvpView> void injectMResumesService(BaseResumesPresenter<View> instance, Provider<ResumesV2Service> mResumesServiceProvider) {  
    instance.mResumesService = mResumesServiceProvider.get();
  }
}
