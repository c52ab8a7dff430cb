/*
 * A Dagger Factory for AuthApi. Each get() takes a Retrofit from the provider and passes it to
 * ApiAuthModule.provideAuthApi. get() keeps nothing between calls, so every call runs the module
 * method again.
 */
package ru.lorrenia.auth.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.lorrenia.auth.app.AuthApi;

public final class ApiAuthModule_ProvideAuthApiFactory implements Factory<AuthApi> {
  private final ApiAuthModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiAuthModule_ProvideAuthApiFactory(
      ApiAuthModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    // A null return from the module method throws with this message instead of being passed on to
    // the caller.
    return Preconditions.checkNotNull(
        module.provideAuthApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthApi> create(
      ApiAuthModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiAuthModule_ProvideAuthApiFactory(module, retrofitProvider);
  }
}
