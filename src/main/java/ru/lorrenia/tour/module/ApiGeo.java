/*
 * Retrofit description of the geo endpoints: each method becomes a GET request relative to the
 * Retrofit base URL and emits the parsed response through an Observable.
 */
package ru.lorrenia.tour.module;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.lorrenia.io.gson.GsonDistricts;
import ru.lorrenia.io.gson.GsonGeo;

import rx.Observable;

public interface ApiGeo {

    @GET("geo?level=city&limit=5&fields=id,name,full_title,level,subways,domain,districts,parent_ids,country")
    Observable<GsonGeo> getGeoSuggestions(@Query("q") String qText,
            @Query("with_abroad_cities") boolean abroadCities);

    @GET("geo?level=city&limit=5&level=country&fields=id,name,level,subways,full_title,domain,districts,parent_ids,country")
    Observable<GsonGeo> getCountrySuggestions(@Query("q") String qText,
            @Query("with_abroad_cities") boolean abroadCities);

    @GET("districts?limit=100&fields=id,name")
    Observable<GsonDistricts> getCityDistricts(@Query("geo_id") String cityId);

    /**
     * The id argument replaces {id} in the path.
     */
    @GET("geo/{id}")
    Observable<GsonGeo> getGeoById(@Path("id") String id);
}
