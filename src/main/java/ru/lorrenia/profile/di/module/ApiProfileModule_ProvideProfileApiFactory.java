/*
 * Supplies ProfileApi instances on request: get pulls a Retrofit from the injected provider,
 * passes it to ApiProfileModule.provideProfileApi and throws a NullPointerException with the given
 * message if that returns null.
 */
package ru.lorrenia.profile.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.lorrenia.profile.app.ProfileApi;

public final class ApiProfileModule_ProvideProfileApiFactory implements Factory<ProfileApi> {
  private final ApiProfileModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiProfileModule_ProvideProfileApiFactory(
      ApiProfileModule module, Provider<Retrofit> retrofitProvider) {
    // These asserts check the constructor arguments only when the JVM runs with assertions
    // enabled.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileApi get() {
    return Preconditions.checkNotNull(
        module.provideProfileApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileApi> create(
      ApiProfileModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiProfileModule_ProvideProfileApiFactory(module, retrofitProvider);
  }
}
