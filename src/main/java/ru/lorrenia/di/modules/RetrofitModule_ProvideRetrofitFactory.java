/*
 * Creates a Retrofit by getting a builder and a Context from their providers and passing both to
 * RetrofitModule.provideRetrofit. Unlike the V2 chain wired in DaggerAppV2Component, this one also
 * needs a Context. No instance is cached here.
 */
package ru.lorrenia.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<Context> contextProvider;

  public RetrofitModule_ProvideRetrofitFactory(
      RetrofitModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are queried on every call, builder first, and a null Retrofit from the module
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRetrofit(builderProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      RetrofitModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<Context> contextProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(module, builderProvider, contextProvider);
  }
}
