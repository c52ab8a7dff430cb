/*
 * Fills the context, auth service and profile service fields of a BaseAuthPresenter from three
 * providers. create wraps the providers in an injector. injectMembers takes one value from each
 * provider and assigns it to the presenter, while the static inject methods each set a single
 * field. Every injection calls get again, so whether instances are shared depends on each
 * provider's scope.
 */
package ru.lorrenia.auth.mvp.presenters;

import android.content.Context;

import com.arellomobile.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.auth.mvp.service.AuthService;
import ru.lorrenia.profile.mvp.service.ProfileService;

public final class BaseAuthPresenter_MembersInjector<View extends MvpView>
        implements MembersInjector<BaseAuthPresenter<View>> {
    /**
     * The providers are kept for the injector's lifetime; each get call supplies the value written
     * into a presenter field.
     */
    private final Provider<Context> mContextProvider;
    private final Provider<AuthService> mAuthServiceProvider;
    private final Provider<ProfileService> mProfileServiceProvider;

    public BaseAuthPresenter_MembersInjector(
            Provider<Context> mContextProvider,
            Provider<AuthService> mAuthServiceProvider,
            Provider<ProfileService> mProfileServiceProvider) {
        // Java checks assertions only when they are enabled at runtime. With them off, a null
        // provider instead fails at its first get call in injectMembers.
        assert mContextProvider != null;
        this.mContextProvider = mContextProvider;
        assert mAuthServiceProvider != null;
        this.mAuthServiceProvider = mAuthServiceProvider;
        assert mProfileServiceProvider != null;
        this.mProfileServiceProvider = mProfileServiceProvider;
    }

    public static <View extends MvpView> MembersInjector<BaseAuthPresenter<View>> create(
            Provider<Context> mContextProvider,
            Provider<AuthService> mAuthServiceProvider,
            Provider<ProfileService> mProfileServiceProvider) {
        return new BaseAuthPresenter_MembersInjector<View>(
                mContextProvider, mAuthServiceProvider, mProfileServiceProvider);
    }

    @Override
    public void injectMembers(BaseAuthPresenter<View> instance) {
        // Fails fast with an explicit message before any field is assigned.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mContext = mContextProvider.get();
        instance.mAuthService = mAuthServiceProvider.get();
        instance.mProfileService = mProfileServiceProvider.get();
    }

    /**
     * Sets only mContext, for callers that inject fields one by one instead of through
     * injectMembers.
     */
    public static <View extends MvpView> void injectMContext(
            BaseAuthPresenter<View> instance, Provider<Context> mContextProvider) {
        instance.mContext = mContextProvider.get();
    }

    /**
     * Sets only mAuthService from its provider and leaves the other fields untouched.
     */
    public static <View extends MvpView> void injectMAuthService(
            BaseAuthPresenter<View> instance, Provider<AuthService> mAuthServiceProvider) {
        instance.mAuthService = mAuthServiceProvider.get();
    }

    public static <View extends MvpView> void injectMProfileService(
            BaseAuthPresenter<View> instance, Provider<ProfileService> mProfileServiceProvider) {
        instance.mProfileService = mProfileServiceProvider.get();
    }
}
