/*
 * Dagger module that binds a singleton ResumesApi, built as a Retrofit proxy from the Retrofit
 * that the included RetrofitModule supplies.
 */
package ru.lorrenia.resume.module;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

import ru.lorrenia.di.modules.RetrofitModule;
import ru.lorrenia.resume.app.ResumesApi;

@dagger.Module(includes = RetrofitModule.class)
public class ApiResumesModule {

    @Singleton
    @Provides
    public ResumesApi provideResumesApi(Retrofit retrofit) {
        return retrofit.create(ResumesApi.class);
    }
}
