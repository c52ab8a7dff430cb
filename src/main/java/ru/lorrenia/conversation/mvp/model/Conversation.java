/*
 * Wraps one parsed conversation item and turns its fields into values ready for display. Many
 * getters fall back to an empty string, null, zero or a string resource when the item or a nested
 * object is missing. The preview and read checks use the last element of the message list. A
 * message counts as the user's own when its sender id matches the signed-in user's id from
 * AuthManager.
 */
package ru.lorrenia.conversation.mvp.model;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.model.User;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.Message;

public class Conversation {
	/**
	 * Stays null until setGsonConversation is called; each getter reads it afresh, so later
	 * changes to the item show up on the next call.
	 */
	public GsonConversations.ConversationItem mGsonConversation;

	public GsonConversations.ConversationItem getGsonConversation() {
		return mGsonConversation;
	}

	public void setGsonConversation(GsonConversations.ConversationItem item) {
		mGsonConversation = item;
	}

	public String getModifiedDate() {
		return mGsonConversation.updatedAt;
	}

	public String getCompanyName() {
		return mGsonConversation != null && mGsonConversation.company != null && mGsonConversation.company.header != null
				? mGsonConversation.company.header : "";
	}

	/**
	 * A missing vacancy or header yields the vacancy_removed string resource rather than an empty
	 * title.
	 */
	public String getVacancyHeader() {
		return mGsonConversation != null && mGsonConversation.vacancy != null && mGsonConversation.vacancy.header != null
				? mGsonConversation.vacancy.header
				: App.getAppResources().getString(R.string.vacancy_removed);
	}

	public List<Message> getMessages() {
		return mGsonConversation != null
				?mGsonConversation.messages
				: null;
	}

	public String getIdentifier() {
		return mGsonConversation != null
				? mGsonConversation.id
				: null;
	}

	/**
	 * Returns "..." when there are no messages or the last text is null. A text of 40 or more
	 * characters keeps its first 37 characters plus "...", so 45 characters become 40. A
	 * 39-character text is returned unchanged.
	 */
	public String getLastShortMessage() {
		String lastShortMessage = "...";
		if (mGsonConversation != null && mGsonConversation.messages != null && !mGsonConversation.messages.isEmpty()) {
			lastShortMessage = mGsonConversation.messages.get(mGsonConversation.messages.size() - 1).message;
			if (lastShortMessage == null)
				lastShortMessage = "...";
			else if (lastShortMessage.length() >= 40)
				lastShortMessage = lastShortMessage.substring(0, 37) + "...";
		}
		return lastShortMessage;
	}

	public int getVacancyId() {
		return mGsonConversation != null && mGsonConversation.vacancy != null
				? mGsonConversation.vacancy.id
				: 0;
	}

	public int getResumeId() {
		return mGsonConversation.resume != null
				? mGsonConversation.resume.id : 0;
	}

	public String getDate() {
		return mGsonConversation != null
				? mGsonConversation.updatedAt
				: "";
	}

	/**
	 * Returns true unless the last message is the current user's and is unread; an empty list, or
	 * a last message from someone else, counts as read.
	 */
	public boolean isReadMyLastMessage() {
		boolean result = true;
		List<Message> messages = getMessages();
		if (messages != null && !messages.isEmpty()) {
			Message lastMessage = messages.get(messages.size() - 1);
			if (isMessageMine(lastMessage)) {
				result = lastMessage.is_read;
			}
		}
		return result;
	}

	/**
	 * The int sender id is turned into a string to compare with the String user id; no signed-in
	 * user, or any null part, means not mine.
	 */
	private boolean isMessageMine(Message message) {
		User user = AuthManager.getUser();
		return message != null && message.sender != null && user != null
				&& user.getUserId() != null && String.valueOf(message.sender.id).equals(user.getUserId());
	}

	public boolean isReadAllMessages() {
		return getGsonConversation().isRead;
	}

	public void setRead(boolean read) {
		mGsonConversation.isRead = read;
	}

	public String getResumeHeader() {
		return mGsonConversation != null
				&& mGsonConversation.resume != null
				? mGsonConversation.resume.header
				: null;
	}
}
