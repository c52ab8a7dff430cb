/*
 * Dagger factory for SkillsApi: each get() pulls a Retrofit from its provider and passes it to
 * SkillsApiModule.provideSkillsApi. A null result is rejected with a NullPointerException. get()
 * keeps no instance itself, so every call builds a new SkillsApi.
 */
package ru.lorrenia.skills.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SkillsApiModule_ProvideSkillsApiFactory implements Factory<SkillsApi> {
  private final SkillsApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SkillsApiModule_ProvideSkillsApiFactory(
      SkillsApiModule module, Provider<Retrofit> retrofitProvider) {
    // These asserts take effect only when the JVM runs with assertions enabled; otherwise null
    // arguments are stored without complaint.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SkillsApi get() {
    return Preconditions.checkNotNull(
        module.provideSkillsApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SkillsApi> create(
      SkillsApiModule module, Provider<Retrofit> retrofitProvider) {
    return new SkillsApiModule_ProvideSkillsApiFactory(module, retrofitProvider);
  }
}
