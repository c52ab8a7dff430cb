/*
 * Gives static access to the stored user through AuthUtils. It also keeps one in-memory token that
 * can override the stored one. logOut clears the stored user and the favorites, conversations,
 * profile and rating state, then sends AUTH_BROADCAST as a local broadcast. AuthUtils.saveUser
 * sends the same action after it loads replies successfully, so receivers hear about both login
 * and logout.
 */
package ru.lorrenia.auth.manager;

import android.content.Intent;
import android.text.TextUtils;

import ru.lorrenia.App;
import ru.lorrenia.auth.mvp.common.AuthUtils;
import ru.lorrenia.auth.mvp.model.User;
import ru.lorrenia.conversation.manager.ConversationsManager;
import ru.lorrenia.favorite.manager.FavoritesManagerNew;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.profile.manager.ProfileManager;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.rating.RateManager;

public class AuthManager {

    public static final String AUTH_BROADCAST = "ru.ngs.join.intent.Auth";

    /**
     * When non-empty, getToken returns this value instead of the stored token.
     */
    private String mToken;

    /**
     * The instance is created when AuthManagerHolder is first loaded, which happens on the first
     * getInstance call.
     */
    public static AuthManager getInstance() {
        return AuthManagerHolder.sInstance;
    }

    public static boolean userIsAuth() {
        return AuthUtils.userIsAuth();
    }

    public static User getUser() {
        return AuthUtils.loadUser();
    }

    /**
     * Returns "" when no token is stored.
     */
    public static String getUserId() {
        String userId = "";
        if (userIsAuth()) {
            User user = getUser();
            userId = user.getUserId();
        }
        return userId;
    }

    /**
     * Any user type other than "applicant" counts as true. A null type counts as false.
     */
    public static boolean isUserHr() {
        if (userIsAuth()) {
            User user = getUser();
            return user != null && user.getUserType() != null && !user.getUserType().equals("applicant");
        }
        return false;
    }

    public static String getLastLogin(){
        return AuthUtils.lastLogin();
    }

    public static boolean isUserConfirmed(){
        return AuthUtils.userIsConfirmed();
    }

    public void setToken(String s) {
        this.mToken = s;
    }

    /**
     * An empty or null mToken falls back to the stored token. For example, with mToken null and
     * stored token "t1", the result is "t1".
     */
    public String getToken() {
        String token;
        if (TextUtils.isEmpty(mToken))
            token = getUser().getToken();
        else
            token = mToken;
        return token;
    }

    /**
     * The stored user is cleared first and the broadcast is sent last. This way, receivers reading
     * AuthUtils already see the logged-out state.
     */
    public static void logOut() {
        AuthUtils.logOut();
        FavoritesManagerNew.clearFavorites();
        ConversationsManager.getInstance().clear();
        ProfileManager.getInstance().clearProfile();
        ProfileManagerKtl.INSTANCE.setProfile(new ProfileKtl());
        PushReceiversManager.updateHandler();
        RateManager.clearRateDate();
        Intent intentAuth = new Intent(AUTH_BROADCAST);
        App.sendLocalBroadcast(intentAuth);
    }

    /**
     * Unlike userIsAuth, which checks the token, this checks that the stored user id is non-empty
     * and not "0".
     */
    public static boolean isUserAuth() {
        return getUser() != null && !TextUtils.isEmpty(getUser().getUserId()) && !getUser().getUserId().equals("0");
    }

    private static class AuthManagerHolder {
        private final static AuthManager sInstance = new AuthManager();
    }
}
