package ru.lorrenia.util;

import android.content.Context;
import android.content.SharedPreferences;

import ru.lorrenia.chatszendesk.mvp.model.ZendeskUserProfile;

/**
 * Reads the support-desk identity kept in the application preferences. Nothing in the app writes
 * it, so on a clean install the profile has no e-mail.
 */
public class ZendeskUserProfileStorage {

    private static final String PREFERENCES = "ru.lorrenia.setting.zendesk";
    private static final String KEY_EMAIL = "ru.lorrenia.key.zendesk.email";

    private final SharedPreferences mPreferences;

    public ZendeskUserProfileStorage(Context context) {
        // The application context keeps the storage from holding on to an activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Never null; the e-mail is null when none is stored.
     */
    public ZendeskUserProfile getProfile() {
        // A new profile is read on each call, so it shows what is stored now.
        return new ZendeskUserProfile(mPreferences.getString(KEY_EMAIL, null));
    }
}
