/*
 * Sets the context, auth service and profile service on a SignInPresenter, taking one value from
 * each stored provider. create wraps the three providers. injectMembers rejects a null instance
 * and then assigns the fields inherited from BaseAuthPresenter.
 */
package ru.lorrenia.auth.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.auth.mvp.service.AuthService;
import ru.lorrenia.profile.mvp.service.ProfileService;

public final class SignInPresenter_MembersInjector
        implements MembersInjector<SignInPresenter> {
    private final Provider<Context> mContextProvider;
    private final Provider<AuthService> mAuthServiceProvider;
    private final Provider<ProfileService> mProfileServiceProvider;

    public SignInPresenter_MembersInjector(
            Provider<Context> mContextProvider,
            Provider<AuthService> mAuthServiceProvider,
            Provider<ProfileService> mProfileServiceProvider) {
        // Assertions run only when enabled; otherwise a null provider fails at its first get call.
        assert mContextProvider != null;
        this.mContextProvider = mContextProvider;
        assert mAuthServiceProvider != null;
        this.mAuthServiceProvider = mAuthServiceProvider;
        assert mProfileServiceProvider != null;
        this.mProfileServiceProvider = mProfileServiceProvider;
    }

    public static MembersInjector<SignInPresenter> create(
            Provider<Context> mContextProvider,
            Provider<AuthService> mAuthServiceProvider,
            Provider<ProfileService> mProfileServiceProvider) {
        return new SignInPresenter_MembersInjector(
                mContextProvider, mAuthServiceProvider, mProfileServiceProvider);
    }

    @Override
    public void injectMembers(SignInPresenter instance) {
        // Fails fast with a clear message before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls every provider's get again, so instance sharing depends on provider
        // scope.
        instance.mContext = mContextProvider.get();
        instance.mAuthService = mAuthServiceProvider.get();
        instance.mProfileService = mProfileServiceProvider.get();
    }
}
