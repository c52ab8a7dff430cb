/*
 * Supplies a Retrofit.Builder by fetching a Converter.Factory from its provider and passing it to
 * RetrofitModule.provideRetrofitBuilder. Nothing is cached here, so each get call asks the module
 * again.
 */
package ru.lorrenia.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitBuilderFactory
    implements Factory<Retrofit.Builder> {
  private final RetrofitModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public RetrofitModule_ProvideRetrofitBuilderFactory(
      RetrofitModule module, Provider<Converter.Factory> converterFactoryProvider) {
    // Null arguments are caught here only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // A null builder from the module throws NullPointerException with the message below instead of
    // reaching the injected code.
    return Preconditions.checkNotNull(
        module.provideRetrofitBuilder(converterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(
      RetrofitModule module, Provider<Converter.Factory> converterFactoryProvider) {
    return new RetrofitModule_ProvideRetrofitBuilderFactory(module, converterFactoryProvider);
  }
}
