/*
 * Thin service that forwards geo lookups to the ApiGeo client unchanged and returns its Rx
 * Observables, so results arrive only when a caller subscribes; the client comes in through the
 * constructor.
 */
package ru.lorrenia.tour.app;

import ru.lorrenia.io.gson.GsonDistricts;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.tour.module.ApiGeo;

import rx.Observable;

public class GeoSearchService {

    /**
     * Set once in the constructor; every method here delegates straight to it.
     */
    private ApiGeo mApiGeo;

    public GeoSearchService(ApiGeo apiGeo) {
        mApiGeo = apiGeo;
    }

    public Observable<GsonGeo> getGeoSuggestions(String geoName, boolean withAbroadCities) {
        return mApiGeo.getGeoSuggestions(geoName, withAbroadCities);
    }

    public Observable<GsonGeo> getCountrySuggestions(String geoName, boolean withAbroadCities) {
        return mApiGeo.getCountrySuggestions(geoName, withAbroadCities);
    }

    public Observable<GsonDistricts> getCityDistricts(String geoId) {
        return mApiGeo.getCityDistricts(geoId);
    }

    public Observable<GsonGeo> getGeoById(String geoId) {
        return mApiGeo.getGeoById(geoId);
    }
}
