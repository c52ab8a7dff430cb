/*
 * A Retrofit interface for the companies endpoints. Each call returns an RxJava Observable that
 * emits the response parsed into GsonEmployers. The fixed query parts are written into each
 * annotation, and Retrofit appends the method arguments as extra query or path values.
 */
package ru.lorrenia.company.app;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.lorrenia.company.mvp.model.gson.GsonEmployers;

import rx.Observable;

public interface CompanyApi {

    /**
     * Pages through results 40 at a time. An offset of 0 gives the first page and 40 gives the
     * second, and the caller must step the offset by that limit.
     */
    @GET("companies?limit=40&type=vacancy_search&fields=id,count,title,rubrics,logo,employees,description,external_url,contacts.phones,contacts.address,url,email")
    Observable<GsonEmployers> getCompanies(@Query("offset") int offset, @Query("geo_id") int geoId, @Query("q") String query);

    @GET("companies?limit=100&fields=id,count,title,logo")
    Observable<GsonEmployers> getCompaniesByIds(@Query("ids") String query);

    /**
     * The fields list is written pre-encoded (%2C is a comma), unlike the other endpoints.
     */
    @GET("companies?elastic=1&fields=id%2Ctitle&type=vacancy_search")
    Observable<GsonEmployers> getCompanySuggest(@Query("q") String query);

    @GET("companies/{id}?fields=id,count,title,rubrics,logo,employees,description,external_url,contacts.phones,contacts.address,url,email")
    Observable<GsonEmployers> getCompany(@Path("id") int id);

    @POST("companies/{id}/views")
    Observable<GsonEmployers> sendCompanyViewsStat(@Path("id") int id);
}
