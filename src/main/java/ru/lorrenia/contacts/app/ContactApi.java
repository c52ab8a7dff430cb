/*
 * Declares the contact REST calls as a Retrofit interface: paged profile lists filtered by
 * friendship status or search filters, lookup by id, friendship changes and skill marks. Each
 * method returns an RxJava Observable, so the request is sent only when it is subscribed to.
 */
package ru.lorrenia.contacts.app;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import ru.lorrenia.contacts.mvp.model.GsonBodyContactStatus;
import ru.lorrenia.profile.mvp.model.gson.FriendshipsKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillsKtl;

import rx.Observable;

public interface ContactApi {

    /**
     * Page size is fixed at 40 in the path; offset picks where a page starts, so the third page
     * starts at offset 80.
     */
    @GET("profiles?limit=40&friendship_status=approved")
    Observable<GsonProfileKtl> getApprovedContactList(@Query("exclude_ids") String excludeIds, @Query("offset") int offset, @Query("friendship_user_id[]") String friendshipUserId);

    @GET("profiles?limit=40&friendship_status=requested")
    Observable<GsonProfileKtl> getRequestedContactList(@Query("exclude_ids") String excludeIds, @Query("offset") int offset, @Query("friendship_user_id[]") String friendshipUserId);

    @GET("profiles?limit=40")
    Observable<GsonProfileKtl> getContactList(@Query("exclude_ids") String excludeIds, @Query("offset") int offset, @Query("friendship_user_id[]") String friendshipUserId);

    /**
     * Each map entry is added as its own query parameter next to limit, exclude_ids and offset.
     */
    @GET("profiles?limit=40")
    Observable<GsonProfileKtl> getContactSearchList(@Query("exclude_ids") String excludeIds, @Query("offset") int offset, @QueryMap Map<String, String> filters);

    @GET("profiles?")
    Observable<GsonProfileKtl> getContactById(@Query("ids[]") String id);

    @POST("friends/{id}")
    Observable<GsonProfileKtl> changeContactStatus(@Path("id") String contactId, @Body GsonBodyContactStatus gsonBodyContactStatus);

    /**
     * Same endpoint as askContact, but this one also sends a status body and yields friendship
     * data rather than profiles.
     */
    @POST("friends")
    Observable<FriendshipsKtl> banedNotFriendContact(@Query("user_id_to") String contactId, @Body GsonBodyContactStatus gsonBodyContactStatus);

    @POST("friends")
    Observable<GsonProfileKtl> askContact(@Query("user_id_to") String contactId);

    /**
     * POST and DELETE share this path, and new_errors_format=1 is sent with both.
     */
    @POST("profiles/{contact_id}/skills/{skill_id}?new_errors_format=1")
    Observable<GsonSkillsKtl> likeSkill(@Path("contact_id") String contactId, @Path("skill_id") String skillId);

    @DELETE("profiles/{contact_id}/skills/{skill_id}?new_errors_format=1")
    Observable<GsonSkillsKtl> unLikeSkill(@Path("contact_id") String contactId, @Path("skill_id") String skillId);

}
