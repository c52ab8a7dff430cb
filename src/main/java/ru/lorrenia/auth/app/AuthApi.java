/*
 * Declares the Retrofit endpoints for sign-in, profile loading, sign-up with code confirmation,
 * and password recovery or change. Each call returns an RxJava Observable of the parsed response.
 * Every path carries the fixed query parameter new_errors_format=1.
 */
package ru.lorrenia.auth.app;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.lorrenia.auth.mvp.model.gson.GsonAuth;
import ru.lorrenia.auth.mvp.model.gson.GsonChangePassword;
import ru.lorrenia.auth.mvp.model.gson.GsonConfirm;
import ru.lorrenia.auth.mvp.model.gson.GsonCreateUser;
import ru.lorrenia.auth.mvp.model.gson.GsonRecoverPassword;
import ru.lorrenia.auth.mvp.model.gson.GsonSignIn;
import ru.lorrenia.auth.mvp.model.gson.GsonUserProfile;

import rx.Observable;

public interface AuthApi {
    /**
     * The user_id argument is placed into the path segment. The returned type is the same one
     * createUser yields.
     */
    @POST("users/{user_id}/resend_confirm_code?new_errors_format=1")
    Observable<GsonCreateUser> resendConfirmCodeUser(@Path("user_id") String user_id);

    @POST("auth?new_errors_format=1")
    Observable<GsonAuth> signIn(@Body GsonSignIn signIn);

    /**
     * Takes no arguments, so the user is not identified by anything passed in this call.
     */
    @GET("users/self?new_errors_format=1")
    Observable<GsonUserProfile> userProfile();

    /**
     * geo_id is added as a query parameter. The body object is serialized by the converter on the
     * Retrofit instance.
     */
    @POST("auth/restore_password?new_errors_format=1")
    Observable<GsonRecoverPassword> sendRestorePassword(@Query("geo_id") int geoId, @Body GsonRecoverPassword recoverPassword);

    @POST("auth/change_password?new_errors_format=1")
    Observable<GsonAuth> senChangePassword(@Query("geo_id") int geoId, @Body GsonChangePassword changePassword);

    /**
     * Retrofit merges the fixed user_type, app_id and is_quick parameters with the login and
     * geo_id arguments into one query string.
     */
    @POST("users?new_errors_format=1&user_type=applicant&app_id=ngs_app&is_quick=1")
    Observable<GsonCreateUser> createUser(@Query("login") String login, @Query("geo_id") int geoId);

    @POST("users/{user_id}/confirm?new_errors_format=1")
    Observable<GsonUserProfile> getConfirmCode(@Path("user_id") String userId, @Body GsonConfirm confirm);
}
