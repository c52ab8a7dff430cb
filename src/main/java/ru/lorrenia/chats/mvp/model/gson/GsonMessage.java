package ru.lorrenia.chats.mvp.model.gson;

import android.text.TextUtils;

public class GsonMessage {
	public Message message = new Message ();

	/**
	 * Serializes as {"message":{"message":text,"file_id":id}}, the nested object Gson builds from
	 * the inner fields; an empty file id is left out.
	 */
	public GsonMessage (String messageText, String fileId) {
		message.message = messageText;
		message.file_id = TextUtils.isEmpty (fileId) ? null : fileId;
	}

	private class Message {
		public String message;
		public String file_id;
	}
}
