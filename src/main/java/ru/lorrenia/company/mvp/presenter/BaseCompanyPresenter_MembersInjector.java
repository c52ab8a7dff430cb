/*
 * Dagger MembersInjector that fills the package-visible @Inject fields mContext and
 * mCompanyService of a BaseCompanyPresenter from the given providers. injectMembers sets both
 * fields in one call, while the static injectMContext and injectMCompanyService set one field
 * each. Every injection calls Provider.get again, so whether instances are shared depends on how
 * the providers are scoped.
 */
package ru.lorrenia.company.mvp.presenter;

import android.content.Context;

import com.arellomobile.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.company.mvp.service.CompanyService;

public final class BaseCompanyPresenter_MembersInjector<View extends MvpView>
        implements MembersInjector<BaseCompanyPresenter<View>> {
  private final Provider<Context> mContextProvider;

  private final Provider<CompanyService> mCompanyServiceProvider;

  public BaseCompanyPresenter_MembersInjector(
      Provider<Context> mContextProvider, Provider<CompanyService> mCompanyServiceProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is
    // accepted here and fails at injection time with a NullPointerException.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mCompanyServiceProvider != null;
    this.mCompanyServiceProvider = mCompanyServiceProvider;
  }

  public static <View extends MvpView> MembersInjector<BaseCompanyPresenter<View>> create(
      Provider<Context> mContextProvider, Provider<CompanyService> mCompanyServiceProvider) {
    return new BaseCompanyPresenter_MembersInjector<View>(
        mContextProvider, mCompanyServiceProvider);
  }

  @Override
  public void injectMembers(BaseCompanyPresenter<View> instance) {
    // Rejects a null instance with an explicit message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mCompanyService = mCompanyServiceProvider.get();
  }

  /**
   * The static single-field helpers have no null check, so a null instance throws a
   * NullPointerException on assignment.
   */
  public static <View extends MvpView> void injectMContext(
      BaseCompanyPresenter<View> instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static <View extends MvpView> void injectMCompanyService(
      BaseCompanyPresenter<View> instance, Provider<CompanyService> mCompanyServiceProvider) {
    instance.mCompanyService = mCompanyServiceProvider.get();
  }
}
