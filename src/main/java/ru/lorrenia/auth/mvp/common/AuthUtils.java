/*
 * Reads and writes the signed-in user's fields in the USER_SETTINGS preferences file, and builds
 * User objects from sign-in, sign-up and confirmation responses. Every save goes through saveUser.
 * saveUser commits the fields, refreshes the push handler, then starts a replies load, and only a
 * successful load sends AuthManager.AUTH_BROADCAST. Logging out is a save of a fresh User over the
 * same keys. Auth status is judged only by whether a token is stored.
 */
package ru.lorrenia.auth.mvp.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import ru.lorrenia.App;
import ru.lorrenia.BuildConfig;
import ru.lorrenia.R;
import ru.lorrenia.auth.app.AuthConstants;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.model.User;
import ru.lorrenia.auth.mvp.model.gson.GsonCreateUser;
import ru.lorrenia.auth.mvp.model.gson.GsonUserProfile;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.manager.RepliesManager;

public class AuthUtils {

    /**
     * A null user writes nothing and returns false. Any non-null user returns true as soon as the
     * replies load has started, whatever that load later reports.
     */
    public static Boolean saveUser(User user) {
        if (user != null) {
            SharedPreferences preferences = App.getContext().getSharedPreferences(AuthConstants.USER_SETTINGS, 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(AuthConstants.USER_ID, user.getUserId());
            editor.putString(AuthConstants.USER_TOKEN_KEY, user.getToken());
            editor.putString(AuthConstants.USER_LOGIN_KEY, user.getLogin());
            editor.putString(AuthConstants.USER_NAME_KEY, user.getUsername());
            editor.putString(AuthConstants.USER_PHOTO_KEY, user.getPhoto());
            editor.putBoolean(AuthConstants.USER_IS_CONFIRMED, user.getIsConfirmed());
            editor.putString(AuthConstants.USER_TYPE, user.getUserType());
            editor.putString(AuthConstants.USER_GROUP, user.getGroup());
            // A null login leaves the previous USER_LAST_KEY value in place for lastLogin.
            if(user.getLogin() != null) {
                editor.putString(AuthConstants.USER_LAST_KEY, user.getLogin());
            }
            // commit writes synchronously, so the push handler update and the replies load below
            // read the new values.
            editor.commit();
            PushReceiversManager.updateHandler();
            RepliesManager.getInstance().getReplies(new RepliesManager.RepliesListCallback() {
                @Override
                public void success() {
                    Intent intentAuth = new Intent(AuthManager.AUTH_BROADCAST);
                    App.sendLocalBroadcast(intentAuth);
                }

                @Override
                public void failure() {
                    Log.d("loadReplies", "failure");
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses apply, which writes asynchronously, unlike the commit in saveUser.
     */
    public static void saveUserPhoto(String urlPhoto) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(AuthConstants.USER_SETTINGS, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AuthConstants.USER_PHOTO_KEY, urlPhoto);
        editor.apply();
    }

    /**
     * Requires a non-empty token and a users array. The id, group, type and confirmed flag come
     * from users[0], and the token comes from the argument. The login statistic receives the user
     * id parsed as an int before the user is saved.
     */
    public static Boolean saveAuth(GsonUserProfile gsonUserProfile, String token) {
        if (gsonUserProfile != null && gsonUserProfile.users != null && !TextUtils.isEmpty(token)) {
            User me = new User(gsonUserProfile.getLogin(), gsonUserProfile.getUsername(), token, gsonUserProfile.users[0].id, gsonUserProfile.getUserPhoto(), gsonUserProfile.users[0].group, gsonUserProfile.users[0].user_type, gsonUserProfile.users[0].is_confirmed);
            PushReceiversManager.sendUserStat(App.getAppResources().getString(R.string.action_login), App.getAppResources().getString(R.string.app_entity_user), Integer.parseInt(me.getUserId()));
            return saveUser(me);
        } else {
            return false;
        }
    }

    /**
     * Always returns a User, never null. Missing token, login and id come back as ""; name, photo,
     * type and group come back as null; confirmed comes back as false.
     */
    public static User loadUser() {
        SharedPreferences preferences = App.getContext().getSharedPreferences(AuthConstants.USER_SETTINGS, 0);
        User user;
        user = new User();
        String token = preferences.getString(AuthConstants.USER_TOKEN_KEY, "");
        user.setToken(token);

        String login = preferences.getString(AuthConstants.USER_LOGIN_KEY, "");
        user.setLogin(login);

        String userId = preferences.getString(AuthConstants.USER_ID, "");
        user.setUserId(userId);

        String username = preferences.getString(AuthConstants.USER_NAME_KEY, null);
        user.setUsername(username);

        String userPhoto = preferences.getString(AuthConstants.USER_PHOTO_KEY, null);
        user.setPhoto(userPhoto);

        boolean is_confirm = preferences.getBoolean(AuthConstants.USER_IS_CONFIRMED, false);
        user.setIsConfirmed(is_confirm);

        String userType = preferences.getString(AuthConstants.USER_TYPE, null);
        user.setUserType(userType);

        String group = preferences.getString(AuthConstants.USER_GROUP, null);
        user.setGroup(group);

        return user;
    }
    /**
     * Returns "" if no login has ever been saved.
     */
    public static String lastLogin() {
        SharedPreferences preferences = App.getContext().getSharedPreferences(AuthConstants.USER_SETTINGS, 0);
        return preferences.getString(AuthConstants.USER_LAST_KEY, "");
    }

    /**
     * The token and id come from users[0] of the response, with the id turned into a string by
     * String.valueOf, while the login comes from the argument.
     */
    public static Boolean signUp(GsonCreateUser gsonCreateUser, String login) {
        if (gsonCreateUser != null && gsonCreateUser.users != null && !TextUtils.isEmpty(login)) {
            User me = new User(login, gsonCreateUser.users[0].auth_token, String.valueOf(gsonCreateUser.users[0].id), gsonCreateUser.users[0].is_confirmed);
            return saveUser(me);
        } else {
            return false;
        }
    }

    /**
     * Overwrites every key with the fields of a new User. Like any save, this also updates the
     * push handler and starts a replies load.
     */
    private static Boolean removeUser() {
        User user = new User();
        return saveUser(user);
    }

    /**
     * saveUser returns true for any non-null User, so removeUser returns true, both saves run, and
     * the result is true whenever the guard passes.
     */
    public static Boolean confirmCode(GsonUserProfile gsonUserProfile, String token) {
        if (gsonUserProfile != null && gsonUserProfile.users != null && !TextUtils.isEmpty(token)) {
            User user = new User(gsonUserProfile.getLogin(), gsonUserProfile.getUsername(), token, gsonUserProfile.users[0].id, gsonUserProfile.getUserPhoto(), gsonUserProfile.users[0].group, gsonUserProfile.users[0].user_type, gsonUserProfile.users[0].is_confirmed);
            return removeUser() && saveUser(user);
        } else {
            return false;
        }
    }

    public static Boolean logOut() {
        return removeUser();
    }

    /**
     * Returns "" unless tools are enabled and a test value is stored. For example, a stored "dev"
     * gives ".dev".
     */
    public static String getTestUrl() {
        String tail = "";
        if (BuildConfig.ENABLE_TOOLS) {
            String test_url = getStringPreference(AuthConstants.TEST_URL_KEY, "", AuthConstants.TEST_URL_SETTINGS);
            if (!test_url.equals("")) {
                tail = "." + test_url;
            }
        }
        return tail;
    }

    /**
     * Opens the preferences file named by preferenceId and returns baseStr when the key is
     * missing.
     */
    public static String getStringPreference(String key, String baseStr, String preferenceId) {
        SharedPreferences pref = App.getContext().getSharedPreferences(preferenceId, 0);
        return pref.getString(key, baseStr);
    }

    /**
     * A missing or empty token means not signed in. The user id is not checked.
     */
    public static Boolean userIsAuth() {
        SharedPreferences preferences = App.getContext().getSharedPreferences(AuthConstants.USER_SETTINGS, 0);
        String token = preferences.getString(AuthConstants.USER_TOKEN_KEY, null);
        return !TextUtils.isEmpty(token);
    }

    /**
     * Returns false when the flag was never saved.
     */
    public static Boolean userIsConfirmed() {
        SharedPreferences preferences = App.getContext().getSharedPreferences(AuthConstants.USER_SETTINGS, 0);
        return preferences.getBoolean(AuthConstants.USER_IS_CONFIRMED, false);
    }
}
