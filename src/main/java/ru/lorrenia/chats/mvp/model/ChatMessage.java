/*
 * Holds one chat message, including its file fields and three boolean flags, and is Parcelable so
 * it can be passed in a Bundle or Intent. writeToParcel and the Parcel constructor share one field
 * order, and that order is the only thing that maps bytes back to fields. mType is a plain int and
 * is stored as it is, unlike ChatConversation's enum-typed type.
 */
package ru.lorrenia.chats.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatMessage implements Parcelable {
    private String mId;
    private String mTempId;
    private int mSenderId;
    private String mSenderName;
    private String mMessage;
    private String mCreatedAt;
    private boolean mSendingProgress;
    private boolean mIsRead;
    private boolean mIsNotReadMyLastMessage;
    private String mFileId;
    private String mFilePath;
    private String mFileTitle;
    private String mFileDownloadUrl;
    private String mConversationId;
    /**
     * A plain int, not ChatsConversation.Type; no range is checked when it is set or unparcelled.
     */
    private int mType;

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getTempId() {
        return mTempId;
    }

    public void setTempId(String mTempId) {
        this.mTempId = mTempId;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public void setSenderName(String mName) {
        this.mSenderName = mName;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public int getSenderId() {
        return mSenderId;
    }

    public void setSenderId(int mSenderId) {
        this.mSenderId = mSenderId;
    }

    public boolean getSendingProgress() {
        return mSendingProgress;
    }

    public void setSendingProgress(boolean mSendingProgress) {
        this.mSendingProgress = mSendingProgress;
    }

    public boolean getIsRead() {
        return mIsRead;
    }

    public void setIsRead(boolean mIsRead) {
        this.mIsRead = mIsRead;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String mFileId) {
        this.mFileId = mFileId;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getFileTitle() {
        return mFileTitle;
    }

    public void setFileTitle(String mFileName) {
        this.mFileTitle = mFileName;
    }

    public String getFileDownloadUrl() {
        return mFileDownloadUrl;
    }

    public void setFileDownloadUrl(String mFileDownloadUrl) {
        this.mFileDownloadUrl = mFileDownloadUrl;
    }

    public String getConversationId() {
        return mConversationId;
    }

    /**
     * This is the only getter for mIsNotReadMyLastMessage; unlike ChatConversation, there is no
     * getIsNotReadMyLastMessage here.
     */
    public boolean isIsNotReadMyLastMessage() {
        return mIsNotReadMyLastMessage;
    }

    public void setIsNotReadMyLastMessage(boolean mIsNotReadMyLastMessage) {
        this.mIsNotReadMyLastMessage = mIsNotReadMyLastMessage;
    }

    public void setConversationId(String mConversationId) {
        this.mConversationId = mConversationId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    /**
     * Empty constructor for building a message field by field; every field starts at its Java
     * default (null, 0 or false).
     */
    public ChatMessage() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written needs file-descriptor handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order in ChatMessage(Parcel). Strings and ints are written
        // as themselves, and the three booleans as bytes 1 or 0. Adding or moving a field here
        // without the same change there shifts every later value into the wrong field.
        dest.writeString(this.mId);
        dest.writeString(this.mTempId);
        dest.writeInt(this.mSenderId);
        dest.writeString(this.mSenderName);
        dest.writeString(this.mMessage);
        dest.writeString(this.mCreatedAt);
        dest.writeByte(this.mSendingProgress ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsRead ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsNotReadMyLastMessage ? (byte) 1 : (byte) 0);
        dest.writeString(this.mFileId);
        dest.writeString(this.mFilePath);
        dest.writeString(this.mFileTitle);
        dest.writeString(this.mFileDownloadUrl);
        dest.writeString(this.mConversationId);
        dest.writeInt(this.mType);
    }

    protected ChatMessage(Parcel in) {
        this.mId = in.readString();
        this.mTempId = in.readString();
        this.mSenderId = in.readInt();
        this.mSenderName = in.readString();
        this.mMessage = in.readString();
        this.mCreatedAt = in.readString();
        // Any non-zero byte reads as true, so a byte 1 from writeToParcel restores true and a 0
        // restores false.
        this.mSendingProgress = in.readByte() != 0;
        this.mIsRead = in.readByte() != 0;
        this.mIsNotReadMyLastMessage = in.readByte() != 0;
        this.mFileId = in.readString();
        this.mFilePath = in.readString();
        this.mFileTitle = in.readString();
        this.mFileDownloadUrl = in.readString();
        this.mConversationId = in.readString();
        // Read last because it was written last; the raw int is restored without checking.
        this.mType = in.readInt();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild messages and arrays of them.
     */
    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel source) {
            return new ChatMessage(source);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };
}
