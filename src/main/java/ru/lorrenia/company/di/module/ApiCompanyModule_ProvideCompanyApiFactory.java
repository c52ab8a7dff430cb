/*
 * A Dagger factory that produces CompanyApi by passing the Retrofit from its provider into
 * ApiCompanyModule.provideCompanyApi.
 */
package ru.lorrenia.company.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.lorrenia.company.app.CompanyApi;

public final class ApiCompanyModule_ProvideCompanyApiFactory implements Factory<CompanyApi> {
  private final ApiCompanyModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiCompanyModule_ProvideCompanyApiFactory(ApiCompanyModule module, Provider<Retrofit> retrofitProvider) { 
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CompanyApi get() {  
    // Fetches Retrofit fresh on each get, and any caching is left to the provider. A null result
    // fails here with the message shown, not later at the injection site.
    return Preconditions.checkNotNull(module.provideCompanyApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompanyApi> create(ApiCompanyModule module, Provider<Retrofit> retrofitProvider) {   
    return new ApiCompanyModule_ProvideCompanyApiFactory(module, retrofitProvider);
  }
}
