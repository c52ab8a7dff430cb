/*
 * Turns chat events and locally typed messages into ChatMessage objects and hands them to ChatView
 * through the view state. JSON event strings enter through incomingMessage or incomingMessages and
 * are parsed by Gson. convertMessage then picks, by event name, between a new-message update and a
 * read-receipt update. addMessage builds a pending outgoing message, and the two sendBroadcast
 * methods turn a ChatMessage into a ChatConversation summary for the chat list.
 */
package ru.lorrenia.chats.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Inject;

import ru.lorrenia.App;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.mvp.model.ChatMessage;
import ru.lorrenia.chats.mvp.model.gson.GsonChat;
import ru.lorrenia.chats.mvp.view.ChatView;
import ru.lorrenia.util.DateUtils;

@InjectViewState
public class ChatPresenter
		extends BaseChatPresenter<ChatView> {

	/**
	 * This field hides the mContext in BaseChatPresenter, so ChatPresenter_MembersInjector has to
	 * set both.
	 */
	@Inject
	Context mContext;

	public ChatPresenter () {
		// Fields are injected during construction through the application component.
		App.getAppComponent ().inject (this);
	}

	public void incomingMessage (String message, String conversationId) {
		GsonBuilder builder = new GsonBuilder ();
		Gson gson = builder.create ();

		final GsonChat gsonChat = gson.fromJson (message, GsonChat.class);

		// Events for another conversation, or events with no conversation object, are dropped;
		// e.g. an event for conversation "7" while the screen shows "5" never reaches the view.
		if (gsonChat.data.conversation != null
				&& gsonChat.data.conversation.id.equals (conversationId)) {
			convertMessage (gsonChat);
		}
	}

	/**
	 * Unlike incomingMessage, no conversation filter is applied here: every parsed event goes to
	 * convertMessage.
	 */
	public void incomingMessages (String message) {
		GsonBuilder builder = new GsonBuilder ();
		Gson gson = builder.create ();

		final GsonChat gsonChat = gson.fromJson (message, GsonChat.class);

		convertMessage (gsonChat);
	}

	private void convertMessage (final GsonChat gsonChat) {
		// Any event name other than the two cases falls through with no view update.
		switch (gsonChat.event) {
			case "conversation.message.created":
				final ChatMessage chatMessageCreated = new ChatMessage ();
				chatMessageCreated.setId (gsonChat.data.id);
				// A created event is assumed to carry a conversation object; if it is
				// missing, NullPointerException is thrown at the line that reads it.
				chatMessageCreated.setConversationId (gsonChat.data.conversation.id);
				chatMessageCreated.setMessage (gsonChat.data.message);

				// Sender fields are copied only when a non-empty name is present, so a sender with
				// an id but an empty name leaves the message's sender unset.
				if (gsonChat.data.sender != null && !TextUtils.isEmpty (gsonChat.data.sender.name)) {
					chatMessageCreated.setSenderId (gsonChat.data.sender.id);
					chatMessageCreated.setSenderName (gsonChat.data.sender.name);
				}

				chatMessageCreated.setCreatedAt (DateUtils.dateTranslater (gsonChat.data.created_at,
						"dd.MM.yyyy",
						true,
						""));
				chatMessageCreated.setIsRead (gsonChat.data.is_read);
				// A message without an attachment keeps its default file id.
				if (gsonChat.data.file != null) {
					chatMessageCreated.setFileId (gsonChat.data.file.id);
				}

				getViewState ().showMessage (chatMessageCreated);
				break;
			// For a read receipt, recipient_id is stored as the sender id and the conversation's
			// isRead flag becomes the message's read flag.
			case "conversation.read":
				final ChatMessage chatMessageRead = new ChatMessage ();
				chatMessageRead.setConversationId (gsonChat.data.conversation.id);
				chatMessageRead.setSenderId (gsonChat.data.recipient_id);
				chatMessageRead.setIsRead (gsonChat.data.conversation.isRead);

				// Id, text and date come only from the last message in the list; e.g. with three
				// messages, index 2 is read. An empty or missing list leaves those fields unset.
				if (gsonChat.data.conversation.messages != null
						&& gsonChat.data.conversation.messages.size () != 0) {
					chatMessageRead.setId (gsonChat.data.conversation.messages.get (gsonChat.data.conversation.messages.size () - 1).id);
					chatMessageRead.setCreatedAt (DateUtils.dateTranslater (gsonChat.data.conversation.messages.get (gsonChat.data.conversation.messages.size () - 1).created_at, "dd.MM.yyyy", true, ""));
					chatMessageRead.setMessage (gsonChat.data.conversation.messages.get (gsonChat.data.conversation.messages.size () - 1).message);
				}

				getViewState ().setIsReadMessage (chatMessageRead);
				break;
		}
	}

	/**
	 * Builds a local message marked as still sending and keyed by the caller's tempId, since it
	 * has no server id at this point.
	 */
	public void addMessage (String tempId,
									String conversation,
									String message,
									String filename,
									String filepath) {
		ChatMessage chatMessage = new ChatMessage ();
		chatMessage.setTempId (tempId);
		chatMessage.setSendingProgress (true);
		// The current user id is parsed from a string, so a non-numeric id throws
		// NumberFormatException.
		chatMessage.setSenderId (Integer.parseInt (AuthManager.getUser ().getUserId ()));
		chatMessage.setConversationId (conversation);
		chatMessage.setMessage (message);
		// The current time is formatted with the yyyy-MM-dd'T'HH:mm:ssZ pattern and then put
		// through the same translation as server dates, so local and received messages share one
		// display form.
		chatMessage.setCreatedAt (DateUtils.dateTranslater (DateUtils.getFormattedCurDate ("yyyy-MM-dd'T'HH:mm:ssZ"),
				"dd.MM.yyyy",
				true,
				""));
		// An attachment needs both a non-empty name and a non-empty path; the file id is then set
		// to the fixed value "0", together with the local path and title.
		if (!TextUtils.isEmpty (filename) && !TextUtils.isEmpty (filepath)) {
			chatMessage.setFileId ("0");
			chatMessage.setFilePath (filepath);
			chatMessage.setFileTitle (filename);
		}

		getViewState ().addMessage (chatMessage);
	}

	/**
	 * Builds a chat-list summary for a message that was just added, with unread count 0 and isRead
	 * false; the caller decides whether it is flagged as my unread last message.
	 */
	public void sendBroadcastAdd (ChatMessage chatMessage, boolean isNotReadMyLastMessage) {
		ChatConversation chatConversation = new ChatConversation ();
		chatConversation.setConversationId (chatMessage.getConversationId ());
		chatConversation.setMessageId (chatMessage.getId ());
		chatConversation.setUnreadMessages (0);
		chatConversation.setLastMessage (chatMessage.getMessage ());
		chatConversation.setCreatedAt (chatMessage.getCreatedAt ());
		chatConversation.setIsRead (false);
		chatConversation.setIsNotReadMyLastMessage (isNotReadMyLastMessage);
		chatConversation.setFileId (chatMessage.getFileId ());
		chatConversation.setFileTitle (chatMessage.getFileTitle ());

		getViewState ().sendBroadcastAdd (chatConversation);
	}

	public void sendBroadcastUpdate (ChatMessage chatMessage) {
		ChatConversation chatConversation = new ChatConversation ();
		chatConversation.setConversationId (chatMessage.getConversationId ());
		chatConversation.setMessageId (chatMessage.getId ());
		chatConversation.setUnreadMessages (0);
		chatConversation.setLastMessage (chatMessage.getMessage ());
		chatConversation.setCreatedAt (chatMessage.getCreatedAt ());

		// Read state depends on who sent the message: the current user's own message is stored as
		// not read, and any other sender's message as read. E.g. with current user 12, sender 12
		// gives isRead false and sender 40 gives true.
		if (chatMessage.getSenderId () == App.getIntUserId ()) {
			chatConversation.setIsRead (false);
		} else {
			chatConversation.setIsRead (true);
		}

		chatConversation.setIsNotReadMyLastMessage (false);

		getViewState ().sendBroadcastUpdate (chatConversation);
	}
}
