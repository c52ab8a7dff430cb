package ru.lorrenia.chatszendesk.mvp.model;

/**
 * The identity the support desk knows the user by. An empty or null e-mail means no identity was
 * stored, and the support SDK keeps the identity NavigationActivity set from the account.
 */
public class ZendeskUserProfile {

    private final String mEmail;

    public ZendeskUserProfile(String email) {
        mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }
}
