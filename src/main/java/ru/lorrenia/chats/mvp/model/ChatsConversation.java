/*
 * Pairs a total chat count with a list of ChatConversation items. It also defines Type, whose
 * ordinals ChatConversation writes to a Parcel, so IM, REPLY and INVITE must keep their order.
 */
package ru.lorrenia.chats.mvp.model;

import java.util.List;

public class ChatsConversation {
    private int mTotalChats;
    private List<ChatConversation> mItems;

    public int getTotalChats() {
        return mTotalChats;
    }

    public void setTotalChats(int mTotalChats) {
        this.mTotalChats = mTotalChats;
    }

    public List<ChatConversation> getItems() {
        return mItems;
    }

    public void setItems(List<ChatConversation> items) {
        this.mItems = items;
    }

    public enum Type {
        IM, REPLY, INVITE
    }
}
