/*
 * Dagger injector that sets the base-class fields mContext and mCompanyService on a
 * CompaniesPresenter from two providers, asking each provider again on every injectMembers call.
 * Direct field writes work because it shares the presenter package.
 */
package ru.lorrenia.company.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.company.mvp.service.CompanyService;

public final class CompaniesPresenter_MembersInjector implements MembersInjector<CompaniesPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<CompanyService> mCompanyServiceProvider;

  public CompaniesPresenter_MembersInjector(
      Provider<Context> mContextProvider, Provider<CompanyService> mCompanyServiceProvider) {
    // The asserts only run with JVM assertions enabled, so a null provider otherwise fails later
    // at injection.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mCompanyServiceProvider != null;
    this.mCompanyServiceProvider = mCompanyServiceProvider;
  }

  public static MembersInjector<CompaniesPresenter> create(
      Provider<Context> mContextProvider, Provider<CompanyService> mCompanyServiceProvider) {
    return new CompaniesPresenter_MembersInjector(
        mContextProvider, mCompanyServiceProvider);
  }

  @Override
  public void injectMembers(CompaniesPresenter instance) {
    // A null instance is rejected with an explicit NullPointerException before either provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mCompanyService = mCompanyServiceProvider.get();
  }
}
