/*
 * A Dagger Factory for AuthService. Each get() takes an AuthApi from the provider and passes it to
 * AuthModule.provideAuthService. get() stores nothing, so every call builds a new AuthService
 * through the module.
 */
package ru.lorrenia.auth.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrenia.auth.app.AuthApi;
import ru.lorrenia.auth.mvp.service.AuthService;

public final class AuthModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  private final AuthModule module;
  private final Provider<AuthApi> authApiProvider;

  public AuthModule_ProvideAuthServiceFactory(
      AuthModule module, Provider<AuthApi> authApiProvider) {
    assert module != null;
    this.module = module;
    assert authApiProvider != null;
    this.authApiProvider = authApiProvider;
  }

  @Override
  public AuthService get() {
    // A null return from the module method throws with this message instead of being passed on to
    // the caller.
    return Preconditions.checkNotNull(
        module.provideAuthService(authApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthService> create(
      AuthModule module, Provider<AuthApi> authApiProvider) {
    return new AuthModule_ProvideAuthServiceFactory(module, authApiProvider);
  }
}
