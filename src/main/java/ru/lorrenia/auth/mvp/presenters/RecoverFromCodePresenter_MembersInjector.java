/*
 * Sets the context, auth service and profile service on a RecoverFromCodePresenter, taking one
 * value from each stored provider. The fields come from BaseAuthPresenter, so the three
 * assignments match the base injector. create wraps the providers, and injectMembers checks the
 * instance before assigning the fields.
 */
package ru.lorrenia.auth.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.auth.mvp.service.AuthService;
import ru.lorrenia.profile.mvp.service.ProfileService;

public final class RecoverFromCodePresenter_MembersInjector
        implements MembersInjector<RecoverFromCodePresenter> {
    private final Provider<Context> mContextProvider;
    private final Provider<AuthService> mAuthServiceProvider;
    private final Provider<ProfileService> mProfileServiceProvider;

    public RecoverFromCodePresenter_MembersInjector(
            Provider<Context> mContextProvider,
            Provider<AuthService> mAuthServiceProvider,
            Provider<ProfileService> mProfileServiceProvider) {
        // Assertions run only when enabled at runtime; otherwise a null provider surfaces at its
        // first get call.
        assert mContextProvider != null;
        this.mContextProvider = mContextProvider;
        assert mAuthServiceProvider != null;
        this.mAuthServiceProvider = mAuthServiceProvider;
        assert mProfileServiceProvider != null;
        this.mProfileServiceProvider = mProfileServiceProvider;
    }

    public static MembersInjector<RecoverFromCodePresenter> create(
            Provider<Context> mContextProvider,
            Provider<AuthService> mAuthServiceProvider,
            Provider<ProfileService> mProfileServiceProvider) {
        return new RecoverFromCodePresenter_MembersInjector(
                mContextProvider, mAuthServiceProvider, mProfileServiceProvider);
    }

    @Override
    public void injectMembers(RecoverFromCodePresenter instance) {
        // Rejects a null presenter with a clear message before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks every provider again, so repeated injections can receive new instances,
        // depending on provider scope.
        instance.mContext = mContextProvider.get();
        instance.mAuthService = mAuthServiceProvider.get();
        instance.mProfileService = mProfileServiceProvider.get();
    }
}
