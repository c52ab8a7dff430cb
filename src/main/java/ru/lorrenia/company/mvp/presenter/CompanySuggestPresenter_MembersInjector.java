/*
 * Copies a Context and a CompanyService into a CompanySuggestPresenter's mContext and
 * mCompanyService fields, taking a value from each provider on every injectMembers call. The
 * constructor checks both providers with assert, which only runs when assertions are enabled;
 * create builds the same object.
 */
package ru.lorrenia.company.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.company.mvp.service.CompanyService;

public final class CompanySuggestPresenter_MembersInjector
    implements MembersInjector<CompanySuggestPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<CompanyService> mCompanyServiceProvider;

  public CompanySuggestPresenter_MembersInjector(
      Provider<Context> mContextProvider, Provider<CompanyService> mCompanyServiceProvider) {
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mCompanyServiceProvider != null;
    this.mCompanyServiceProvider = mCompanyServiceProvider;
  }

  public static MembersInjector<CompanySuggestPresenter> create(
      Provider<Context> mContextProvider, Provider<CompanyService> mCompanyServiceProvider) {
    return new CompanySuggestPresenter_MembersInjector(mContextProvider, mCompanyServiceProvider);
  }

  @Override
  public void injectMembers(CompanySuggestPresenter instance) {
    // A null presenter fails at once with NullPointerException, before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mCompanyService = mCompanyServiceProvider.get();
  }
}
