/*
 * Supplies RetrofitV2Module's Gson converter factory. It takes a Gson from the provider on each
 * get() and throws if the module returns null.
 */
package ru.lorrenia.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RetrofitV2Module_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
  private final RetrofitV2Module module;

  private final Provider<Gson> gsonProvider;

  /**
   * Null arguments are caught here only when assertions are enabled; otherwise they fail later,
   * inside get().
   */
  public RetrofitV2Module_ProvideConverterFactoryFactory(RetrofitV2Module module, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    return Preconditions.checkNotNull(
        module.provideConverterFactory(gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor.
   */
  public static Factory<Converter.Factory> create(RetrofitV2Module module, Provider<Gson> gsonProvider) {
    return new RetrofitV2Module_ProvideConverterFactoryFactory(module, gsonProvider);
  }
}
