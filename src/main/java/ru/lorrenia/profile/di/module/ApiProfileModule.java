/*
 * Tells the dependency graph how to build one shared ProfileApi, by having the Retrofit instance
 * from RetrofitModule implement the interface.
 */
package ru.lorrenia.profile.di.module;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

import ru.lorrenia.di.modules.RetrofitModule;
import ru.lorrenia.profile.app.ProfileApi;

@dagger.Module(includes = RetrofitModule.class)
public class ApiProfileModule {

    @Provides
    @Singleton
    public ProfileApi provideProfileApi(Retrofit retrofit) {
        return retrofit.create(ProfileApi.class);
    }

}
