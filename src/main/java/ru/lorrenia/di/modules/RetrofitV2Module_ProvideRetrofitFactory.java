/*
 * Supplies the v2 Retrofit. Each get() takes a builder from the provider and has the module set
 * the v2 base URL and build it, throwing if the result is null.
 */
package ru.lorrenia.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitV2Module_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitV2Module module;

  private final Provider<Retrofit.Builder> builderProvider;

  public RetrofitV2Module_ProvideRetrofitFactory(
      RetrofitV2Module module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  /**
   * The builder provider is read at call time, not in the constructor, so the builder is whatever
   * the provider gives when get() runs.
   */
  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      RetrofitV2Module module, Provider<Retrofit.Builder> builderProvider) {
    return new RetrofitV2Module_ProvideRetrofitFactory(module, builderProvider);
  }
}
