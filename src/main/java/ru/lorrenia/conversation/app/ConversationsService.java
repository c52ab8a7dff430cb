/*
 * Hands each call, with its arguments, to the ConversationsApi given at construction and returns
 * its Observable. getConversationMessagesByPage is the one method whose parameter order differs
 * from the API's.
 */
package ru.lorrenia.conversation.app;

import java.util.ArrayList;

import ru.lorrenia.chats.mvp.model.gson.GsonMessage;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversationMessages;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.GsonFirstReply;
import ru.lorrenia.conversation.mvp.model.gson.GsonReadMessages;
import ru.lorrenia.conversation.mvp.model.gson.GsonReplyTemplate;
import ru.lorrenia.conversation.mvp.model.gson.MessageBody;

import rx.Observable;

/**
 * Thin pass-through over ConversationsApi: each method returns the API's Observable unchanged, so
 * subscription, threading and error handling stay with the caller.
 */
public class ConversationsService {
    /**
     * The one dependency; every method here calls straight into it.
     */
    private ConversationsApi mConversationsApi;

    public ConversationsService(ConversationsApi conversationsApi) {
        mConversationsApi = conversationsApi;
    }

    /**
     * Nothing is sent when this returns; with RxJava's Retrofit adapter the request starts only
     * when the caller subscribes.
     */
    public Observable<GsonConversations> getConversations(int offset) {
        return mConversationsApi.getConversations(offset);
    }

    public Observable<GsonConversations> getConversationsByResumeId(int offset, String resumeId) {
        return mConversationsApi.getConversationsByResumeId(offset, resumeId);
    }

    public Observable<GsonConversations> getConversationsByType(int offset, String type) {
        return mConversationsApi.getConversationsByType(offset, type);
    }

    public Observable<GsonConversations> getConversationById(String id) {
        return mConversationsApi.getConversationById(id);
    }

    /**
     * Takes offset then id, while the API takes id then offset; the values are swapped back into
     * the API's order here.
     */
    public Observable<GsonConversationMessages> getConversationMessagesByPage(int offset, String id) {
        return mConversationsApi.getConversationMessagesByPage(id, offset);
    }

    public Observable<GsonConversationMessages> sendConversationMessage(MessageBody messageBody, String id) {
        return mConversationsApi.sendConversationMessage(messageBody, id);
    }

    public Observable<GsonConversations> sendReadMessages(GsonReadMessages readMessages, String id) {
        return mConversationsApi.sendReadMessages(readMessages, id);
    }

    /**
     * recipientId is a single user's id; the chat type is fixed in the API's path.
     */
    public Observable<GsonConversations> createConversationByRecipient(GsonMessage message, String recipientId) {
        return mConversationsApi.createConversationByRecipient(message, recipientId);
    }

    public Observable<GsonConversations> createConversation(GsonFirstReply firstReply) {
        return mConversationsApi.createConversation(firstReply);
    }

    public Observable<GsonReplyTemplate> getMessageTemplate(String vacancyId, String resumeId) {
        return mConversationsApi.getMessageTemplate(vacancyId, resumeId);
    }

    /**
     * recipientIds are user ids, not conversation ids; each is sent as a repeated recipient_ids[]
     * query value.
     */
    public Observable<GsonConversations> getConversationMessagesById(ArrayList<Integer> recipientIds) {
        return mConversationsApi.getConversationMessagesById(recipientIds);
    }
}
