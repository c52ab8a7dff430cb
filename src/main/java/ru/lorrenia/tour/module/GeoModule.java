/*
 * Dagger module that wraps the ApiGeo client, obtained through the included ApiGeoModule, in a
 * GeoSearchService.
 */
package ru.lorrenia.tour.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.lorrenia.tour.app.GeoSearchService;

@Module(includes = ApiGeoModule.class)
public class GeoModule {

    @Provides
    @Singleton
    public GeoSearchService provideGeoService(ApiGeo api) {
        return new GeoSearchService(api);
    }
}
