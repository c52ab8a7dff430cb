/*
 * A Dagger module that builds a singleton AuthService around the AuthApi from ApiAuthModule.
 */
package ru.lorrenia.auth.di.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.lorrenia.auth.app.AuthApi;
import ru.lorrenia.auth.mvp.service.AuthService;

@Module(includes = ApiAuthModule.class)
public class AuthModule {
    @Provides
    @Singleton
    public AuthService provideAuthService(AuthApi authApi) {
        return new AuthService(authApi);
    }
}
