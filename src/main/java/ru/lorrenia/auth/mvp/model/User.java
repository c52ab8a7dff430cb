/*
 * Plain holder of one user's account fields, with a getter and a setter for each and no check on
 * any value. Three constructors cover the empty user, the partial user known after sign-up, and
 * the full user with name, photo, group and type.
 */
package ru.lorrenia.auth.mvp.model;

/**
 * The signed-in user as AuthUtils stores it in preferences. An empty User (no-arg constructor)
 * stands for the signed-out state.
 */
public class User {
    private String mLogin;
    private String mUsername;
    private String mToken;
    private String mUserId;
    private String mPhoto;
    private String mGroup;
    private String mUserType;
    /**
     * A primitive, so it is false on an empty User and can never be null, unlike the String
     * fields, which stay null until set.
     */
    private boolean mIsConfirmed;

    public User() {
    }

    /**
     * After sign-up, when only the login, token, id and confirmation are known. A null
     * confirmation counts as not confirmed.
     */
    public User(String login, String token, String userId, Boolean isConfirmed) {
        // Username, photo, group and user type stay null with this constructor.
        mLogin = login;
        mToken = token;
        mUserId = userId;
        // Example: Boolean.TRUE gives true, Boolean.FALSE and null give false; the null test runs
        // first, so unboxing a null never throws.
        mIsConfirmed = isConfirmed != null && isConfirmed;
    }

    public User(String login, String username, String token, String userId, String photo, String group,
                String userType, boolean isConfirmed) {
        mLogin = login;
        mUsername = username;
        mToken = token;
        mUserId = userId;
        mPhoto = photo;
        mGroup = group;
        mUserType = userType;
        mIsConfirmed = isConfirmed;
    }

    public String getLogin() {
        return mLogin;
    }

    public void setLogin(String login) {
        mLogin = login;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    public String getGroup() {
        return mGroup;
    }

    public void setGroup(String group) {
        mGroup = group;
    }

    public String getUserType() {
        return mUserType;
    }

    public void setUserType(String userType) {
        mUserType = userType;
    }

    public boolean getIsConfirmed() {
        return mIsConfirmed;
    }

    public void setIsConfirmed(boolean isConfirmed) {
        mIsConfirmed = isConfirmed;
    }
}
