/*
 * Supplies ProfileService instances: each get call resolves a ProfileApi from its provider, passes
 * it to ProfileModule.provideProfileService and throws a NullPointerException with the given
 * message if that returns null.
 */
package ru.lorrenia.profile.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrenia.profile.app.ProfileApi;
import ru.lorrenia.profile.mvp.service.ProfileService;

public final class ProfileModule_ProvideProfileServiceFactory
    implements Factory<ProfileService> {
  private final ProfileModule module;
  private final Provider<ProfileApi> profileApiProvider;

  public ProfileModule_ProvideProfileServiceFactory(
      ProfileModule module, Provider<ProfileApi> profileApiProvider) {
    assert module != null;
    this.module = module;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public ProfileService get() {
    return Preconditions.checkNotNull(
        module.provideProfileService(profileApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor; it returns the factory typed as Factory so
   * callers depend only on that interface.
   */
  public static Factory<ProfileService> create(
      ProfileModule module, Provider<ProfileApi> profileApiProvider) {
    return new ProfileModule_ProvideProfileServiceFactory(module, profileApiProvider);
  }
}
