/*
 * Dagger module that creates the ApiQ client from the Retrofit instance supplied by the included
 * RetrofitModule.
 */
package ru.lorrenia.tour.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

import ru.lorrenia.di.modules.RetrofitModule;

@Module(includes = RetrofitModule.class)
public class ApiQModule {

    @Provides
    @Singleton
    public ApiQ provideQApi(Retrofit retrofit) {
        return retrofit.create(ApiQ.class);
    }
}
