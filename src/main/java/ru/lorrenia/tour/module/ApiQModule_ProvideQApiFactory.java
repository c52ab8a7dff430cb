/*
 * Supplies ApiQ by handing the Retrofit from its provider to ApiQModule.provideQApi; create is the
 * static way to build one.
 */
package ru.lorrenia.tour.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiQModule_ProvideQApiFactory implements Factory<ApiQ> {
  private final ApiQModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiQModule_ProvideQApiFactory(ApiQModule module,
      Provider<Retrofit> retrofitProvider) {
    // Checked only when JVM assertions are enabled; otherwise a null argument surfaces later, when
    // get() uses it.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiQ get() {
    // Each get() invokes the module again with no caching here; a null return throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideQApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiQ> create(ApiQModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiQModule_ProvideQApiFactory(module, retrofitProvider);
  }
}
