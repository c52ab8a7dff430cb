/*
 * Holds the string keys, preference file names and default values shared by the auth code. The
 * USER_* keys address entries inside the USER_SETTINGS preferences file, and TEST_URL_KEY is read
 * from the TEST_URL_SETTINGS file. Because these values name data already stored on devices,
 * changing one leaves existing saved values unreadable under the new key.
 */
package ru.lorrenia.auth.app;

public class AuthConstants {
    public static final String TEST_URL_KEY = "ru.lorrenia.DebugSettingsFragment.test.settings.url";

    public static final String TEST_URL_SETTINGS = "ru.lorrenia.setting.test.url";

    /**
     * This is a preferences file name, not a key. AuthUtils opens it for every user read and
     * write.
     */
    public static final String USER_SETTINGS = "ru.joun.manager.AuthManager.user.settings";
    public static final String USER_NAME_KEY = "ru.joun.manager.AuthManager.user.settings.name";
    public static final String USER_LOGIN_KEY = "ru.joun.manager.AuthManager.user.settings.login";
    public static final String USER_TOKEN_KEY = "ru.joun.manager.AuthManager.user.settings.token";
    public static final String USER_PHOTO_KEY = "ru.lorrenia.manager.AuthManager.user.settings.photo";


    public static final String USER_ID = "ru.joun.manager.AuthManager.user.settings.userid";
    /**
     * Holds the last non-null login and is kept apart from USER_LOGIN_KEY. AuthUtils.saveUser
     * writes it only when the login is non-null.
     */
    public static final String USER_LAST_KEY = "ru.lorrenia.manager.AuthManager.user.settings.last";

    public static final String USER_IS_CONFIRMED = "ru.lorrenia.manager.AuthManager.user.settings.confirmed";
    public static final String USER_TYPE = "ru.lorrenia.manager.AuthManager.user.settings.type";
    public static final String USER_GROUP = "ru.lorrenia.manager.AuthManager.user.settings.group";

    public static final int DEFAULT_LOCATION_ID = 1219;

    /**
     * Used as the message of the no-argument AuthError constructor.
     */
    public static final String EMPTY = "empty";
    public static final String RECOVER_USER_ID = "recover.pass.user.id";
    public static final String RECOVER_PASS_SUCCESS = "recover.pass.success";
    public static final String REGISTER_PASS_SUCCESS = "register.pass.success";
    public static final String RECOVER_CODE = "recover.pass.code";
    public static final String RECOVER_PASS_LOGIN = "recover.pass.login";
}
