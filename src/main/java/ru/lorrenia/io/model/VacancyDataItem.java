/*
 * Holds a type code together with a title, phone, comment and email. The public int constants are
 * the values a caller can store in the type, with 0 meaning none. Nothing here checks that the
 * type matches which text fields are filled.
 */
package ru.lorrenia.io.model;

public class VacancyDataItem {

    public static final int PHONE_ENABLE_TYPE = 1;

    public static final int AUTH_REPLY_ENABLE_TYPE = 2;

    public static final int EMAIL_ENABLE_TYPE = 3;

    public static final int ANON_REPLY_ENABLE_TYPE = 4;

    public static final int NOTHING_ENABLE = 0;
    
    /**
     * Not validated, so any int is accepted, not just the five constants.
     */
    private int mType;
    
    private String mTitle;
    
    private String mPhone;
    
    private String mComment;
    
    private String mEmail;
    
    public int getType() {
        return mType;
    }
    
    public void setType(int value) {
        mType = value;
    }
    
    public String getTitle() {
        return mTitle;
    }
    
    public void setTitle(String value) {
        mTitle = value;
    }
    
    public String getPhone() {
        return mPhone;
    }
    
    public void setPhone(String value) {
        mPhone = value;
    }
    
    public String getComment() {
        return mComment;
    }
    
    public void setComment(String value) {
        mComment = value;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }
}
