/*
 * Dagger members injector for SignUpPresenter: it holds one provider per injected field and, in
 * injectMembers, assigns mContext, mAuthService and mProfileService from a fresh get() call on
 * each provider.
 */
package ru.lorrenia.auth.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.auth.mvp.service.AuthService;
import ru.lorrenia.profile.mvp.service.ProfileService;

public final class SignUpPresenter_MembersInjector implements MembersInjector<SignUpPresenter> {
  private final Provider<Context> mContextProvider;
  private final Provider<AuthService> mAuthServiceProvider;
  private final Provider<ProfileService> mProfileServiceProvider;

  public SignUpPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<AuthService> mAuthServiceProvider,
      Provider<ProfileService> mProfileServiceProvider) {
    // These asserts reject null providers only when Java assertions are enabled; otherwise a null
    // provider is stored and fails at its first get() call.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mAuthServiceProvider != null;
    this.mAuthServiceProvider = mAuthServiceProvider;
    assert mProfileServiceProvider != null;
    this.mProfileServiceProvider = mProfileServiceProvider;
  }

  public static MembersInjector<SignUpPresenter> create(
      Provider<Context> mContextProvider,
      Provider<AuthService> mAuthServiceProvider,
      Provider<ProfileService> mProfileServiceProvider) {
    return new SignUpPresenter_MembersInjector(
        mContextProvider, mAuthServiceProvider, mProfileServiceProvider);
  }

  @Override
  public void injectMembers(SignUpPresenter instance) {
    // A null target is rejected with a NullPointerException before any provider is called, so no
    // field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mAuthService = mAuthServiceProvider.get();
    instance.mProfileService = mProfileServiceProvider.get();
  }
}
