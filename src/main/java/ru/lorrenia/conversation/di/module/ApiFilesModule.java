/*
 * Builds the files HTTP interface from the Retrofit instance supplied by RetrofitModule, exposed
 * to Dagger as a single shared instance per component.
 */
package ru.lorrenia.conversation.di.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

import ru.lorrenia.conversation.app.FilesApi;
import ru.lorrenia.di.modules.RetrofitModule;

@Module(includes = RetrofitModule.class)
public class ApiFilesModule {

    @Provides
    @Singleton
    public FilesApi provideFilesModule(Retrofit retrofit) {
        return retrofit.create(FilesApi.class);
    }
}
