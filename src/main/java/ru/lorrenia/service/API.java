/*
 * Declares the v1 REST endpoints of the app together with the HTTP stack that serves them.
 * Interface fields are static and final, so the OkHttp client and both Retrofit instances are
 * built once, when the interface is first initialized. Every request made through them passes
 * first through the header interceptor and then through the logging interceptor. Each method only
 * describes a request: Retrofit builds the URL from its annotations relative to the base URL, and
 * Gson converts the JSON. The returned Call sends nothing until it is executed or enqueued.
 */
package ru.lorrenia.service;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.model.gson.GsonUserProfile;
import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.GsonReplyTemplate;
import ru.lorrenia.io.gson.GsonAddSubscription;
import ru.lorrenia.io.gson.GsonEvents;
import ru.lorrenia.io.gson.GsonFiles;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.io.gson.GsonOneSignal;
import ru.lorrenia.io.gson.GsonSendAnonymousResume;
import ru.lorrenia.io.gson.GsonVacancies;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.profile.mvp.model.gson.GsonProfile;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.resume.mvp.model.gson.GsonResumes;
import ru.lorrenia.subscription.mvp.gson.GsonSubscriptions;
import ru.lorrenia.tour.mvp.model.GsonPositions;
import ru.lorrenia.util.LinkHelper;
import ru.lorrenia.util.SystemInfo;

public interface API {

    /**
     * Prefix of the Authorization value; the trailing space separates it from the token, so a
     * token "abc" is sent as "token abc".
     */
    String TOKEN = "token ";

    /**
     * Parameter names are constants because annotation values must be compile-time constants, and
     * several methods below share them.
     */
    String IDS = "ids";
    String Q = "q";
    String GEO_ID = "geo_id";
    String LIMIT = "limit";
    String OFFSET = "offset";
    String ID = "id";
    String VACANCY_ID = "vacancy_id";

    /**
     * This interceptor is added before the logging one, so the logged request already carries the
     * headers set here.
     */
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // header() replaces any User-Agent already present, while addHeader() appends.
                    // The user token and push token are read again for every request, so a login
                    // or token change applies to the next call without rebuilding the client.
                    // Passing the original method and body on keeps POST and DELETE payloads
                    // unchanged.
                    Request.Builder requestBuilder = original.newBuilder().header("User-Agent", SystemInfo.getUserAgent())
                            .addHeader("Authorization", TOKEN + AuthManager.getUser().getToken())
                            .addHeader("Device", PushReceiversManager.getPushToken())
                            .method(original.method(), original.body());

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });

    /**
     * The level is chosen once, at class initialization, from whether the same tag is loggable at
     * debug level. BODY logs headers and full bodies, NONE logs nothing, and enabling the tag
     * later has no effect until the process restarts.
     */
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.d("NGSJobHttp", message);
        }
    }).setLevel(Log.isLoggable("NGSJobHttp", Log.DEBUG)
            ? HttpLoggingInterceptor.Level.BODY
            : HttpLoggingInterceptor.Level.NONE);

    /**
     * Adds the logging interceptor to the same builder, so the client runs both interceptors in
     * order; both Retrofit instances below share this client and its connection pool.
     */
    OkHttpClient client = httpClient.addInterceptor(interceptor).build();


    /**
     * Retrofit requires the base URL to end in a slash. Endpoint paths here are relative, so
     * "vacancies" resolves under v1/, while a path starting with "/" would drop that segment.
     */
    Retrofit service = new Retrofit
            .Builder()
            .baseUrl(LinkHelper.getBaseUrl("https://api.zp.ru") + "v1/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build();

    /**
     * Same converter and client as service but a different host, so requests sent through it carry
     * the same headers and logging.
     */
    Retrofit statService = new Retrofit
            .Builder()
            .baseUrl(LinkHelper.getStatFQDN() + "v1/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build();

    //Get

    @GET("vacancies?relevant_sort=1&limit=40")
    Call<GsonVacancies> sendSearch(@QueryMap Map<String, String> options,
                                   @Query("district_id[]") ArrayList<Integer> districtIdList,
                                   @Query("subway_id[]") ArrayList<Integer> subwayIdList);

    /**
     * The options map and offset are appended after the relevant_sort and limit already in the
     * path; a map key that repeats a fixed one adds a second value instead of replacing it.
     */
    @GET("vacancies?relevant_sort=1&limit=40")
    Call<GsonVacancies> getVacancies(@QueryMap Map<String, String> options, @Query("offset") int OFFSET);

    /**
     * The argument is sent as the q search text; the path fixes five results and the returned
     * fields.
     */
    @GET("geo?limit=5&fields=id,name,full_title,level,subways,domain,districts")
    Call<GsonGeo> getCities(@Query(Q) String regionId);

    /**
     * Both values are single strings, so the caller joins several ids or fields into one
     * comma-separated value beforehand.
     */
    @GET("geo")
    Call<GsonGeo> getGeoListIdName(@Query(IDS) String ids, @Query("fields") String fields);

    @GET("positions?elastic=1&type=vacancy_search&limit=5")
    Call<GsonPositions> getPositionsSearch(@Query(GEO_ID) int geoId, @Query(Q) String positionName);

    @GET("positions?elastic=1&type=resume_add&limit=5")
    Call<GsonPositions> getResumePositionsSearch(@Query(GEO_ID) int geoId, @Query(Q) String positionName);

    @GET("conversations")
    Call<GsonConversations> getUserConversations(@Query(LIMIT) int limit, @Query(OFFSET) int offset);

    @GET("conversations?type=im&last_messages_count=1")
    Call<GsonConversations> getConversationMessagesById(@Query("recipient_ids[]") ArrayList<Integer> ids);

    @GET("vacancies?is_favorited=true&state=0,1")
    Call<GsonVacancies> getFavorites(@Query(LIMIT) int limit, @Query(OFFSET) int offset);

    @GET("profiles/self?enable_counters=1")
    Call<GsonProfile> getProfile();

    @GET("profiles/{id}")
    Call<GsonProfileKtl> getPhotoProfileById(@Path(ID) int id);

    @GET("users/self?new_errors_format=1")
    Call<GsonUserProfile> userProfile();

    @GET("companies/{id}/benefits")
    Call<GsonVacancies> sendCompanyBenefitsStat(@Path(ID) int companyId);

    @GET("geo")
    Call<GsonGeo> getGeoByName(@Query(Q) String name );

    @GET("geo/{id}")
    Call<GsonGeo> getGeoById(@Path(ID) int name );

    /**
     * POST with no parameters; Retrofit sends an empty request body.
     */
    @POST("geo/current")
    Call<GsonGeo> getGeoCurrent();

    // Get subscriptions
    @GET("subscriptions")
    Call<GsonSubscriptions> getSubscriptions(@Query(LIMIT) int limit, @Query(OFFSET) int offset);

    @POST("vacancies/{id}/contacts_views") // Уникальный просмотр контактов врезультате поиска
        Call<GsonEmployers> sendCompanyContactsViewsStat(@Path(ID) int companyId);

    @POST("companies/{id}/views") // Уникальный просмотр вакансий компании
        Call<GsonEmployers> sendCompanyViewsStat(@Path(ID) int companyId);

    @GET("users/{id}/recommended_vacancies")
    Call<GsonVacancies> getUserRecommendedVacancies(@Path(ID) int userId,
                                                    @Query(GEO_ID) int geo_id,
                                                    @Query(LIMIT) int limit,
                                                    @Query(OFFSET) int offset);

    /**
     * Takes the guest id as a String where the user variant takes an int; both send the same geo,
     * limit and offset parameters.
     */
    @GET("guests/{id}/recommended_vacancies")
    Call<GsonVacancies> getGuestRecommendedVacancies(@Path(ID) String guestId,
                                                     @Query(GEO_ID) int geo_id,
                                                     @Query(LIMIT) int limit,
                                                     @Query(OFFSET) int offset);

    @GET("vacancies/{id}")
    Call<GsonVacancies> getVacancyPhones(@Path(ID) int vacancyId);

    //Add
    @POST("events")
    Call<String> sendEventCall(@Body GsonEvents event);

    @POST("subscriptions")
    Call<GsonSubscriptions> addSubscription(@Body GsonAddSubscription subscription, @Query(GEO_ID) int geoId);

    @POST("vacancies/{id}/favorite")
    Call<GsonVacancies> addFavorite(@Path(ID) int vacancyId);

    @POST("reply_templates/render?auth_token=null&alias=vacancy_user")
    Call<GsonReplyTemplate> loadReplyTemplate(@Query(VACANCY_ID) int vacancyId,
                                              @Query("resume_id") int resumeId,
                                              @Query("geo_id") int geo_id);

    //***  Анонимное написание резюме работодателю
    @POST("conversations")
    Call<GsonSendAnonymousResume> sendAnonymousResume(@Body GsonSendAnonymousResume resume,
                                                      @Query(GEO_ID) int geo_id);

    @POST("files?type=attachment")
    @Multipart
    Call<GsonFiles> uploadFile(@Part MultipartBody.Part file);

    //Delete
    @DELETE("vacancies/{id}/favorite")
    Call<GsonVacancies> deleteFavorite(@Path(ID) int vacancyId);

    @DELETE("resumes/{id}")
    Call<GsonResumes> deleteResume(@Path(ID) int id);

    @DELETE("subscriptions/{id}")
    Call<GsonSubscriptions> deleteSubscription(@Path(ID) int id);

    // Update

    @POST("subscriptions/{id}") // Изменение даты last_seen в подписке
    Call<GsonOneSignal> sendSubscriptionStat(@Path(ID) int id,
                                             @Query("last_seen") String last_seen);

}
