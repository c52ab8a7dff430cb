/*
 * Supplies ApiGeo by passing the Retrofit from its provider into ApiGeoModule.provideGeoApi;
 * create is the static way to build one.
 */
package ru.lorrenia.tour.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiGeoModule_ProvideGeoApiFactory implements Factory<ApiGeo> {
  private final ApiGeoModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiGeoModule_ProvideGeoApiFactory(ApiGeoModule module,
      Provider<Retrofit> retrofitProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // and fails later in get().
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiGeo get() {
    // Calls the module on every get() and caches nothing here; a null result throws
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideGeoApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiGeo> create(ApiGeoModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiGeoModule_ProvideGeoApiFactory(module, retrofitProvider);
  }
}
