/*
 * Dagger injector that sets mContext and mCompanyService on a CompaniesBlackListPresenter from two
 * providers. It writes the base-class fields directly, which works because it shares the presenter
 * package. Each injectMembers call asks both providers again.
 */
package ru.lorrenia.company.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.company.mvp.service.CompanyService;

public final class CompaniesBlackListPresenter_MembersInjector implements MembersInjector<CompaniesBlackListPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<CompanyService> mCompanyServiceProvider;

  public CompaniesBlackListPresenter_MembersInjector(
      Provider<Context> mContextProvider, Provider<CompanyService> mCompanyServiceProvider) {
    // The asserts run only with JVM assertions enabled, so a null provider otherwise surfaces
    // later at injection.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mCompanyServiceProvider != null;
    this.mCompanyServiceProvider = mCompanyServiceProvider;
  }

  public static MembersInjector<CompaniesBlackListPresenter> create(
      Provider<Context> mContextProvider, Provider<CompanyService> mCompanyServiceProvider) {
    return new CompaniesBlackListPresenter_MembersInjector(
        mContextProvider, mCompanyServiceProvider);
  }

  @Override
  public void injectMembers(CompaniesBlackListPresenter instance) {
    // A null instance is rejected with an explicit NullPointerException before either provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mCompanyService = mCompanyServiceProvider.get();
  }
}
