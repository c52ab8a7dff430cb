/*
 * Holds a detached, mutable snapshot of a resume's contact channels: eight string fields for web,
 * messaging and social profiles, plus one Phone. The fields are public and mirrored by plain
 * getters and setters.
 */
package ru.lorrenia.resume.mvp.model;

import ru.lorrenia.io.model.Phone;

public class ResumeContact {

    public String mFacebook, mIcq, mLinkedin, mMoiKrug, mSkype, mTwitter, mUrl, mVk;
    public Phone phone;

    public String getIcq() {
        return mIcq;
    }

    public void setIcq(String mIcq) {
        this.mIcq = mIcq;
    }

    public String getSkype() {
        return mSkype;
    }

    public void setSkype(String mSkype) {
        this.mSkype = mSkype;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getFacebook() {
        return mFacebook;
    }

    public void setFacebook(String mFacebook) {
        this.mFacebook = mFacebook;
    }

    public String getMoiKrug() {
        return mMoiKrug;
    }

    public void setMoiKrug(String mMoiKrug) {
        this.mMoiKrug = mMoiKrug;
    }

    public String getLinkedin() {
        return mLinkedin;
    }

    public void setLinkedin(String mLinkedin) {
        this.mLinkedin = mLinkedin;
    }

    public String getTwitter() {
        return mTwitter;
    }

    public void setTwitter(String mTwitter) {
        this.mTwitter = mTwitter;
    }

    public String getVk() {
        return mVk;
    }

    public void setVk(String mVk) {
        this.mVk = mVk;
    }

    /**
     * Builds a new Phone from a comment and formatted text and replaces any earlier one; the phone
     * stays null until this is called.
     */
    public void setPhone(String comment, String formatted) {
        phone= new Phone(comment, formatted);
    }

    public Phone getPhone() {
        return phone;
    }
}
