/*
 * Turns authentication actions into AuthApi requests: sign-in, loading the profile, creating a
 * user, confirmation codes, and password reset or change. Methods that need a request body fill a
 * fresh Gson model object, and the rest forward their arguments unchanged. Each returns AuthApi's
 * Observable as is, so subscribing and handling results is left to the caller.
 */
package ru.lorrenia.auth.mvp.service;

import ru.lorrenia.auth.app.AuthApi;
import ru.lorrenia.auth.mvp.model.gson.GsonAuth;
import ru.lorrenia.auth.mvp.model.gson.GsonChangePassword;
import ru.lorrenia.auth.mvp.model.gson.GsonConfirm;
import ru.lorrenia.auth.mvp.model.gson.GsonCreateUser;
import ru.lorrenia.auth.mvp.model.gson.GsonRecoverPassword;
import ru.lorrenia.auth.mvp.model.gson.GsonSignIn;
import ru.lorrenia.auth.mvp.model.gson.GsonUserProfile;

import rx.Observable;

public class AuthService {
    private AuthApi mAuthApi;

    public AuthService(AuthApi mEventsApi) {
        this.mAuthApi = mEventsApi;
    }

    //SIGN IN

    public Observable<GsonAuth> signIn(String login, String password) {
        GsonSignIn gsonSignIn = new GsonSignIn();
        gsonSignIn.login = login;
        gsonSignIn.password = password;
        return mAuthApi.signIn(gsonSignIn);
    }

    public Observable<GsonUserProfile> userProfile(){
        return mAuthApi.userProfile();
    }

    public Observable<GsonCreateUser> createUser(String email, int cityId) {
        return mAuthApi.createUser(email,  cityId);
    }

    public Observable<GsonCreateUser> resendConfirmCodeUser(String user_id) {
        return mAuthApi.resendConfirmCodeUser(user_id);
    }

    public Observable<GsonUserProfile> getConfirmCode(String code, String user_id){
        GsonConfirm gsonConfirm = new GsonConfirm();
        gsonConfirm.confirm_code = code;
        // The code travels in the body and the user id as a separate argument, unlike createUser
        // and resendConfirmCodeUser, which pass plain values.
        return mAuthApi.getConfirmCode(user_id, gsonConfirm);
    }

    public Observable<GsonRecoverPassword> sendRestorePassword(String input) {
        GsonRecoverPassword gsonEvents = new GsonRecoverPassword();
        gsonEvents.login = input;
        // The same fixed 1219 is also passed by changePassword and recoverPassword, so a change to
        // it has to be made in all three places.
        return mAuthApi.sendRestorePassword(1219, gsonEvents);
    }

    /**
     * confirmation is sent exactly as given; nothing here compares it with newPassword, so any
     * match check happens before this call or on the server.
     */
    public Observable<GsonAuth> changePassword(String login, String codeRecover, String newPassword,
                                               String repeatPassword) {
        GsonChangePassword gsonChangePassword = new GsonChangePassword();
        gsonChangePassword.login = login;
        gsonChangePassword.code = codeRecover;
        gsonChangePassword.new_password = newPassword;
        gsonChangePassword.confirmation = repeatPassword;
        return mAuthApi.senChangePassword(1219, gsonChangePassword);
    }

    /**
     * Differs from changePassword only in naming the account by user_id instead of login; both use
     * senChangePassword with the same body type and leave the other identifier field unset.
     */
    public Observable<GsonAuth> recoverPassword(String userId, String codeRecover, String newPassword,
                                               String repeatPassword) {
        GsonChangePassword gsonChangePassword = new GsonChangePassword();
        gsonChangePassword.user_id = userId;
        gsonChangePassword.code = codeRecover;
        gsonChangePassword.new_password = newPassword;
        gsonChangePassword.confirmation = repeatPassword;
        return mAuthApi.senChangePassword(1219, gsonChangePassword);
    }
}
