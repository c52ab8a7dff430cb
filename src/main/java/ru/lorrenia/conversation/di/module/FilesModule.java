/*
 * Constructs one FilesService per component, feeding it the files HTTP interface that the included
 * ApiFilesModule provides.
 */
package ru.lorrenia.conversation.di.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.lorrenia.conversation.app.FilesApi;
import ru.lorrenia.conversation.app.FilesService;

@Module(includes = ApiFilesModule.class)
public class FilesModule {

    @Provides
    @Singleton
    FilesService provideFilesService(FilesApi filesApi) {
        return new FilesService(filesApi);
    }
}
