/*
 * Holds a list of messages parsed from JSON together with its metadata; getMessages returns the
 * conversations_messages field.
 */
package ru.lorrenia.conversation.mvp.model.gson;

import java.util.List;

import ru.lorrenia.io.gson.GsonMetaData;

public class GsonConversationMessages {
	public GsonMetaData metadata;
	public List<Message> conversations_messages;

	public GsonMetaData getMetadata() {
		return metadata;
	}

	public List<Message> getMessages() {
		return conversations_messages;
	}
}
