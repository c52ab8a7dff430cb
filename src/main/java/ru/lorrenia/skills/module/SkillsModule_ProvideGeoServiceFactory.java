/*
 * Dagger factory for SkillsService: each get() takes a SkillsApi from its provider and hands it to
 * SkillsModule.provideGeoService. It turns a null return into a NullPointerException carrying the
 * message below. It stores no result, so each call yields a fresh SkillsService.
 */
package ru.lorrenia.skills.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrenia.skills.app.SkillsService;

public final class SkillsModule_ProvideGeoServiceFactory implements Factory<SkillsService> {
  private final SkillsModule module;

  private final Provider<SkillsApi> skillsApiProvider;

  public SkillsModule_ProvideGeoServiceFactory(
      SkillsModule module, Provider<SkillsApi> skillsApiProvider) {
    // These asserts check their arguments only when assertions are enabled at run time.
    assert module != null;
    this.module = module;
    assert skillsApiProvider != null;
    this.skillsApiProvider = skillsApiProvider;
  }

  @Override
  public SkillsService get() {
    return Preconditions.checkNotNull(
        module.provideGeoService(skillsApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SkillsService> create(
      SkillsModule module, Provider<SkillsApi> skillsApiProvider) {
    return new SkillsModule_ProvideGeoServiceFactory(module, skillsApiProvider);
  }
}
