/*
 * Supplies a Retrofit.Builder for the V2 graph by passing the converter factory's value to
 * RetrofitV2Module.provideRetrofitBuilder. DaggerAppV2Component wraps this factory in DoubleCheck,
 * so there the builder is made once per component.
 */
package ru.lorrenia.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitV2Module_ProvideRetrofitBuilderFactory
    implements Factory<Retrofit.Builder> {
  private final RetrofitV2Module module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public RetrofitV2Module_ProvideRetrofitBuilderFactory(
      RetrofitV2Module module, Provider<Converter.Factory> converterFactoryProvider) {
    // Constructor null checks run only with assertions enabled; create passes its arguments
    // straight through.
    assert module != null;
    this.module = module;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The converter provider is read on each call; a null builder from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRetrofitBuilder(converterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(
      RetrofitV2Module module, Provider<Converter.Factory> converterFactoryProvider) {
    return new RetrofitV2Module_ProvideRetrofitBuilderFactory(module, converterFactoryProvider);
  }
}
