package ru.lorrenia.io.model;

/**
 * A reply to a vacancy: the conversation id, when it was sent and the vacancy it answers.
 */
public class Replie {
    private String mId;
    private String mAddDate;
    /**
     * Stays 0 until setEntityId is called; mId and mAddDate stay null until they are set.
     */
    private int mEntityId;

    public void setId(String id) {
        mId = id;
    }

    public String getAddDate() {
        return mAddDate;
    }

    public void setAddDate(String addDate) {
        mAddDate = addDate;
    }

    public int getEntityId() {
        return mEntityId;
    }

    public void setEntityId(int entityId) {
        mEntityId = entityId;
    }
}
