/*
 * Dagger module that builds the ApiGeo client from the Retrofit instance supplied by the included
 * RetrofitModule.
 */
package ru.lorrenia.tour.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

import ru.lorrenia.di.modules.RetrofitModule;

@Module(includes = RetrofitModule.class)
public class ApiGeoModule {

    @Provides
    @Singleton
    public ApiGeo provideGeoApi(Retrofit retrofit) {
        return retrofit.create(ApiGeo.class);
    }

}
