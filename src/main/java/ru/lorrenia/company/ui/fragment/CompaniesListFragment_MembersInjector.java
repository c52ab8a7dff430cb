/*
 * Fills the injected adapter field of CompaniesListFragment from a Provider through Dagger's
 * MembersInjector. injectMembers and the static injectMCompaniesAdapter each take one instance
 * from the provider per call. Only injectMembers rejects a null fragment, with a
 * NullPointerException.
 */
package ru.lorrenia.company.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.company.ui.adapter.CompaniesAdapter;

public final class CompaniesListFragment_MembersInjector implements MembersInjector<CompaniesListFragment> {
  private final Provider<CompaniesAdapter> mCompaniesAdapterProvider;

  public CompaniesListFragment_MembersInjector(
      Provider<CompaniesAdapter> mCompaniesAdapterProvider) {
    // This check runs only when JVM assertions are enabled.
    assert mCompaniesAdapterProvider != null;
    this.mCompaniesAdapterProvider = mCompaniesAdapterProvider;
  }

  public static MembersInjector<CompaniesListFragment> create(
      Provider<CompaniesAdapter> mCompaniesAdapterProvider) {
    return new CompaniesListFragment_MembersInjector(mCompaniesAdapterProvider);
  }

  @Override
  public void injectMembers(CompaniesListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get returns a new or a shared adapter depends on how the provider is bound.
    instance.mCompaniesAdapter = mCompaniesAdapterProvider.get();
  }

  public static void injectMCompaniesAdapter(
      CompaniesListFragment instance, Provider<CompaniesAdapter> mCompaniesAdapterProvider) {
    // No null check here, so a null instance fails on the assignment.
    instance.mCompaniesAdapter = mCompaniesAdapterProvider.get();
  }
}
