/*
 * Dagger module binding one ResumesService singleton, built around the ResumesApi from the
 * included ApiResumesModule.
 */
package ru.lorrenia.resume.module;

import dagger.Provides;

import javax.inject.Singleton;

import ru.lorrenia.resume.app.ResumesApi;
import ru.lorrenia.resume.app.ResumesService;

@dagger.Module(includes = ApiResumesModule.class)
public class ResumesModule {

    @Singleton
    @Provides
    public ResumesService provideResumesService(ResumesApi api) {
        return new ResumesService(api);
    }
}
