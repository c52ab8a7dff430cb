/*
 * Dagger module that wraps the ApiQ client, obtained through the included ApiQModule, in a
 * QSearchService.
 */
package ru.lorrenia.tour.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.lorrenia.tour.app.QSearchService;

@Module(includes = ApiQModule.class)
public class QModule {

    @Provides
    @Singleton
    public QSearchService provideQService(ApiQ api) {
        return new QSearchService(api);
    }
}
