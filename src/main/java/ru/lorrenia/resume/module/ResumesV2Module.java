/*
 * Dagger module binding one ResumesV2Service singleton, built around the ResumesApi from the
 * included ApiResumesV2Module.
 */
package ru.lorrenia.resume.module;

import dagger.Provides;

import javax.inject.Singleton;

import ru.lorrenia.resume.app.ResumesApi;
import ru.lorrenia.resume.app.ResumesV2Service;

@dagger.Module(includes = ApiResumesV2Module.class)
public class ResumesV2Module {

    @Singleton
    @Provides
    public ResumesV2Service provideResumesV2Service(ResumesApi api) {
        return new ResumesV2Service(api);
    }
}
