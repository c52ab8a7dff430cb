package ru.lorrenia.conversation.app;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.lorrenia.chats.mvp.model.gson.GsonMessage;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversationMessages;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.GsonFirstReply;
import ru.lorrenia.conversation.mvp.model.gson.GsonReadMessages;
import ru.lorrenia.conversation.mvp.model.gson.GsonReplyTemplate;
import ru.lorrenia.conversation.mvp.model.gson.MessageBody;

import rx.Observable;

/**
 * Retrofit interface for conversations (replies to vacancies and chats), their messages and the
 * reply template. Lists are fetched in pages of 20; offset picks the page.
 */
public interface ConversationsApi {

    /**
     * The user's own replies only (scope=private).
     */
    @GET("conversations?limit=20&scope=private")
    Observable<GsonConversations> getConversations(@Query("offset") int offset);

    /**
     * This has no scope=private, unlike getConversations; resume_ids[] narrows the list to one
     * resume.
     */
    @GET("conversations?limit=20")
    Observable<GsonConversations> getConversationsByResumeId(@Query("offset") int offset,
                                                             @Query("resume_ids[]") String resumeId);

    /**
     * type is sent as given, while createConversationByRecipient and getConversationMessagesById
     * fix type=im.
     */
    @GET("conversations?limit=20")
    Observable<GsonConversations> getConversationsByType(@Query("offset") int offset,
                                                         @Query("type") String type);

    /**
     * A single conversation, still returned in the list wrapper GsonConversations.
     */
    @GET("conversations/{id}")
    Observable<GsonConversations> getConversationById(@Path("id") String conversationId);

    /**
     * Pages of 20 messages. Here the id comes before the offset, while ConversationsService takes
     * the offset first.
     */
    @GET("conversations/{id}/messages?limit=20")
    Observable<GsonConversationMessages> getConversationMessagesByPage(@Path("id") String conversationId,
                                                                       @Query("offset") int offset);

    /**
     * The body comes before the path id, and the reply is a messages wrapper rather than a
     * conversation.
     */
    @POST("conversations/{id}/messages")
    Observable<GsonConversationMessages> sendConversationMessage(@Body MessageBody messageBody,
                                                                 @Path("id") String conversationId);

    /**
     * Marks the conversation read; the reply is not used by the callers.
     */
    @POST("conversations/{id}")
    Observable<GsonConversations> sendReadMessages(@Body GsonReadMessages readMessages,
                                                   @Path("id") String conversationId);

    /**
     * Opens a chat with one user by its first message; the reply holds the new conversation with
     * that message.
     */
    @POST("conversations?type=im")
    Observable<GsonConversations> createConversationByRecipient(@Body GsonMessage message,
                                                                @Query("recipient_ids[]") String recipientId);

    /**
     * A reply to a vacancy: message, resume and vacancy in the body.
     */
    @POST("conversations")
    Observable<GsonConversations> createConversation(@Body GsonFirstReply firstReply);

    /**
     * The auth_token value is fixed in the path as the literal text "null", as in API.
     */
    @POST("reply_templates/render?auth_token=null&alias=vacancy_user")
    Observable<GsonReplyTemplate> getMessageTemplate(@Query("vacancy_id") String vacancyId,
                                                     @Query("resume_id") String resumeId);

    /**
     * Chats with the given users, each with its last message only; an empty list means there is no
     * chat yet.
     */
    @GET("conversations?type=im&last_messages_count=1")
    Observable<GsonConversations> getConversationMessagesById(@Query("recipient_ids[]") ArrayList<Integer> recipientIds);
}
