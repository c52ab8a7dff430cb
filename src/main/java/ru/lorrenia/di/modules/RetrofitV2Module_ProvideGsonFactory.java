/*
 * Supplies RetrofitV2Module's Gson. It calls provideGson on every get() without caching and throws
 * on a null result.
 */
package ru.lorrenia.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitV2Module_ProvideGsonFactory implements Factory<Gson> {
  private final RetrofitV2Module module;

  /**
   * The module is kept so it can be called later; nothing is read from it now.
   */
  public RetrofitV2Module_ProvideGsonFactory(RetrofitV2Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A static shortcut for the constructor.
   */
  public static Factory<Gson> create(RetrofitV2Module module) {
    return new RetrofitV2Module_ProvideGsonFactory(module);
  }
}
