/*
 * Declares the profile service's HTTP endpoints for Retrofit, each returning an RxJava Observable
 * of the parsed Gson model, with paths relative to the Retrofit base URL. Profiles are read,
 * patched by user id, and given photos, with image files uploaded through the files endpoint.
 * Skills of the self profile are added or removed, and institution lookups serve suggestions.
 */
package ru.lorrenia.profile.app;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.lorrenia.profile.mvp.model.gson.GsonFiles;
import ru.lorrenia.profile.mvp.model.gson.GsonInstitutions;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSendPhotoKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillsKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

import rx.Observable;

public interface ProfileApi {

    @GET("profiles/self")
    Observable<GsonProfileKtl> profileSelf();

    /**
     * Each list element becomes its own ids[] query parameter, appended after the fixed limit=40.
     */
    @GET("profiles?limit=40")
    Observable<GsonProfileKtl> getProfiles(@Query("ids[]") ArrayList<Integer> mListIdResume);

    @PATCH("profiles/{user_id}")
    Observable<GsonProfileKtl> changeProfile(@Body ProfileKtl profileKtl, @Path("user_id") String user_id);

    /**
     * Uses the same PATCH route as changeProfile but sends only the photo body.
     */
    @PATCH("profiles/{user_id}")
    Observable<GsonProfileKtl> profileSelfPhoto(@Body GsonSendPhotoKtl photo, @Path("user_id") String user_id);

    /**
     * Uploads a single multipart file part, with type=img fixed in the query string.
     */
    @Multipart
    @POST("files?type=img")
    Observable<GsonFiles> getUrlLoadFile(@Part MultipartBody.Part file);

    @GET("institutions/{institution_id}")
    Observable<GsonInstitutions> getInstitutionFacultiesSuggest(@Path("institution_id") int institution_id);

    /**
     * Sends geo_id and the typed text q as query parameters.
     */
    @GET("institutions")
    Observable<GsonInstitutions> getInstitutionSuggest(@Query("geo_id") int geo_id, @Query("q") String symbols);

    @POST("profiles/self/skills")
    Observable<GsonSkillsKtl> createSkill(@Body GsonSkillKtl gsonSkillKtl);

    /**
     * skill_id is substituted into the path as a string.
     */
    @DELETE("profiles/self/skills/{skill_id}")
    Observable<GsonSkillsKtl> deleteSkill(@Path("skill_id") String skill_id);
}
