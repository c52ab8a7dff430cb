/*
 * A Dagger module that turns the Retrofit instance from RetrofitModule into a singleton AuthApi
 * implementation using Retrofit.create.
 */
package ru.lorrenia.auth.di.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

import ru.lorrenia.auth.app.AuthApi;
import ru.lorrenia.di.modules.RetrofitModule;

@Module(includes = RetrofitModule.class)
public class ApiAuthModule {
    @Singleton
    @Provides
    public AuthApi provideAuthApi(Retrofit retrofit) {
        return retrofit.create(AuthApi.class);
    }
}
