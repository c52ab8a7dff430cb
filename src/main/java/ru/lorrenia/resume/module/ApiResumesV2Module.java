/*
 * Dagger module mirroring ApiResumesModule, but it builds its ResumesApi singleton from the
 * Retrofit supplied by RetrofitV2Module.
 */
package ru.lorrenia.resume.module;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

import ru.lorrenia.di.modules.RetrofitV2Module;
import ru.lorrenia.resume.app.ResumesApi;

@dagger.Module(includes = RetrofitV2Module.class)
public class ApiResumesV2Module {

    @Singleton
    @Provides
    public ResumesApi provideResumesApi(Retrofit retrofit) {
        return retrofit.create(ResumesApi.class);
    }
}
