/*
 * Retrofit client for position suggestions, capped at five results and filtered by geo id and
 * query text.
 */
package ru.lorrenia.tour.module;

import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.lorrenia.tour.mvp.model.GsonPositions;

import rx.Observable;

public interface ApiQ {

    @GET("positions?elastic=1&type=vacancy_search&limit=5")
    Observable<GsonPositions> getQSuggestions(@Query("geo_id") int geoId, @Query("q") String qText);
}
