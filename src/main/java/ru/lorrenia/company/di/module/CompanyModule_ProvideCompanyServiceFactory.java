/*
 * A Dagger factory that produces CompanyService by passing the provided CompanyApi into
 * CompanyModule.provideCompanyService.
 */
package ru.lorrenia.company.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrenia.company.app.CompanyApi;
import ru.lorrenia.company.mvp.service.CompanyService;

public final class CompanyModule_ProvideCompanyServiceFactory implements Factory<CompanyService> {
  private final CompanyModule module;
  private final Provider<CompanyApi> companyApiProvider;

  public CompanyModule_ProvideCompanyServiceFactory(CompanyModule module, Provider<CompanyApi> companyApiProvider) { 
    assert module != null;
    this.module = module;
    assert companyApiProvider != null;
    this.companyApiProvider = companyApiProvider;
  }

  @Override
  public CompanyService get() {  
    // Reads the CompanyApi from its provider on every call. Singleton reuse depends on the scoping
    // applied around this factory. A null service fails immediately with the message shown.
    return Preconditions.checkNotNull(module.provideCompanyService(companyApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompanyService> create(CompanyModule module, Provider<CompanyApi> companyApiProvider) {   
    return new CompanyModule_ProvideCompanyServiceFactory(module, companyApiProvider);
  }
}
