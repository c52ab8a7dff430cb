/*
 * Request body for starting a conversation: the reply text plus the vacancy and resume ids, both
 * sent as strings.
 */
package ru.lorrenia.conversation.mvp.model.gson;

public class GsonFirstReply {
	public Message message;
	public Resume resume;
	public Vacancy vacancy;

	public static class Message {
		public String message;
	}

	public static class Resume {
		public String id;
	}

	public static class Vacancy {
		public String id;
	}
}
