/*
 * Holds one chat conversation's fields, set through plain getters and setters, and is Parcelable
 * so it can be passed in a Bundle or Intent. writeToParcel and the Parcel constructor must write
 * and read the same fields in the same order, because a Parcel carries no field names. Android
 * rebuilds the object through CREATOR. The conversation type is stored in the Parcel as its enum
 * ordinal.
 */
package ru.lorrenia.chats.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

public class ChatConversation implements Parcelable {
    private int mUserId;
    private String mConversationId;
    private boolean mIsRead;
    private boolean mIsNotReadMyLastMessage;
    private String mFullName;
    private String mMessageId;
    private String mLastMessage;
    private String mCreatedAt;
    private String mPhotoUrl;
    private String mCompanyName;
    private int mUnreadMessages;
    /**
     * The type comes from ChatsConversation; null is allowed and is parcelled as -1.
     */
    private ChatsConversation.Type mType;
    private ProfileKtl mProfile;
    private int mResumeId;
    private int mVacancyId;
    private String mResumeName;
    private String mVacancyName;
    private String mStatus;
    private String mFiendshipId;
    private String mFileId;
    private String mFileTitle;

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int mId) {
        this.mUserId = mId;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String mFullName) {
        this.mFullName = mFullName;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String mMessageId) {
        this.mMessageId = mMessageId;
    }

    public String getLastMessage() {
        return mLastMessage;
    }

    public void setLastMessage(String mLastMessage) {
        this.mLastMessage = mLastMessage;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String mPhotoUrl) {
        this.mPhotoUrl = mPhotoUrl;
    }

    public boolean getIsRead() {
        return mIsRead;
    }

    public void setIsRead(boolean mIsRead) {
        this.mIsRead = mIsRead;
    }

    public ChatsConversation.Type getType() {
        return mType;
    }

    public void setType(ChatsConversation.Type type) {
        mType = type;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public int getUnreadMessages() {
        return mUnreadMessages;
    }

    public void setUnreadMessages(int mUnreadMessages) {
        this.mUnreadMessages = mUnreadMessages;
    }

    public String getResumeName() {
        return mResumeName;
    }

    public void setResumeName(String mResumeName) {
        this.mResumeName = mResumeName;
    }

    public boolean getIsNotReadMyLastMessage() {
        return mIsNotReadMyLastMessage;
    }

    public void setIsNotReadMyLastMessage(boolean mIsNotReadMyLastMessage) {
        this.mIsNotReadMyLastMessage = mIsNotReadMyLastMessage;
    }

    /**
     * Returns the same value as getIsNotReadMyLastMessage; both names read
     * mIsNotReadMyLastMessage.
     */
    public boolean isIsNotReadMyLastMessage() {
        return mIsNotReadMyLastMessage;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String mConversationId) {
        this.mConversationId = mConversationId;
    }

    public int getResumeId() {
        return mResumeId;
    }

    public void setResumeId(int mResumeId) {
        this.mResumeId = mResumeId;
    }

    public int getVacancyId() {
        return mVacancyId;
    }

    public void setVacancyId(int mVacancyId) {
        this.mVacancyId = mVacancyId;
    }

    public String getVacancyName() {
        return mVacancyName;
    }

    public void setVacancyName(String mVacancyName) {
        this.mVacancyName = mVacancyName;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getFiendshipId() {
        return mFiendshipId;
    }

    public void setFiendshipId(String mFiendshipId) {
        this.mFiendshipId = mFiendshipId;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String mFileId) {
        this.mFileId = mFileId;
    }

    public String getFileTitle() {
        return mFileTitle;
    }

    public void setFileTitle(String mFileTitle) {
        this.mFileTitle = mFileTitle;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the order in the Parcel: the Parcel constructor reads these values
        // back in exactly this sequence. Adding, removing or moving a field means changing both
        // methods the same way, or every later value is read into the wrong field.
        dest.writeInt(this.mUserId);
        dest.writeString(this.mConversationId);
        // Booleans are written as bytes, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.mIsRead ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsNotReadMyLastMessage ? (byte) 1 : (byte) 0);
        dest.writeString(this.mFullName);
        dest.writeString(this.mMessageId);
        dest.writeString(this.mLastMessage);
        dest.writeString(this.mCreatedAt);
        dest.writeString(this.mPhotoUrl);
        dest.writeString(this.mCompanyName);
        dest.writeInt(this.mUnreadMessages);
        dest.writeInt(this.mResumeId);
        dest.writeString(this.mResumeName);
        dest.writeInt(this.mVacancyId);
        dest.writeString(this.mVacancyName);
        dest.writeString(this.mStatus);
        dest.writeString(this.mFiendshipId);
        dest.writeString(this.mFileId);
        // The type is written as its ordinal, with -1 standing for null. For example, REPLY is
        // written as 1 and read back as values()[1], which is REPLY again. The ordinal depends on
        // the declaration order IM, REPLY, INVITE, so reordering those constants changes what a
        // written value means.
        dest.writeInt(this.mType == null ? -1 : this.mType.ordinal());
    }

    public ProfileKtl getProfile() {
        return mProfile;
    }

    public void setProfile(ProfileKtl mProfile) {
        this.mProfile = mProfile;
    }

    /**
     * Empty constructor for building an instance field by field with the setters; every field
     * starts at its Java default (null, 0 or false).
     */
    public ChatConversation() {
    }

    /**
     * Mirrors writeToParcel step for step. It is protected, so outside code builds instances
     * through CREATOR or the empty constructor.
     */
    protected ChatConversation(Parcel in) {
        this.mUserId = in.readInt();
        this.mConversationId = in.readString();
        this.mIsRead = in.readByte() != 0;
        this.mIsNotReadMyLastMessage = in.readByte() != 0;
        this.mFullName = in.readString();
        this.mMessageId = in.readString();
        this.mLastMessage = in.readString();
        this.mCreatedAt = in.readString();
        this.mPhotoUrl = in.readString();
        this.mCompanyName = in.readString();
        this.mUnreadMessages = in.readInt();
        this.mResumeId = in.readInt();
        this.mResumeName = in.readString();
        this.mVacancyId = in.readInt();
        this.mVacancyName = in.readString();
        this.mStatus = in.readString();
        this.mFiendshipId = in.readString();
        this.mFileId = in.readString();
        int tmpMType = in.readInt();
        // -1 means no type; any other value indexes values(), so it must be an ordinal written by
        // writeToParcel.
        this.mType = tmpMType == -1 ? null : ChatsConversation.Type.values()[tmpMType];
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling; newArray lets it size arrays
     * of this type.
     */
    public static final Parcelable.Creator<ChatConversation> CREATOR = new Parcelable.Creator<ChatConversation>() {
        @Override
        public ChatConversation createFromParcel(Parcel source) {
            return new ChatConversation(source);
        }

        @Override
        public ChatConversation[] newArray(int size) {
            return new ChatConversation[size];
        }
    };
}
