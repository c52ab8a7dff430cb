package ru.lorrenia.chats.mvp.model.gson;

public class GsonMessage {
	public Message message = new Message ();

	/**
	 * Serializes as {"message":{"message":text}}, the nested object Gson builds from the inner
	 * field.
	 */
	public GsonMessage (String messageText) {
		message.message = messageText;
	}

	private class Message {
		public String message;
	}
}
