/*
 * Maps a JSON chat event, an event name with a data payload, onto plain fields for Gson; field
 * names must equal the JSON keys, so Data reads "is_read" while Conversation reads "isRead".
 */
package ru.lorrenia.chats.mvp.model.gson;

import java.util.List;

public class GsonChat {

	public String event;
	public Data data;

	public class Data {
		public String id;
		public int recipient_id;
		public String message;
		public String created_at;
		public Conversation conversation;
		public boolean is_read;
		public Sender sender;

		public File file;
	}

	public class Conversation {
		public String id;
		public boolean isRead;
		public List<Message> messages;
	}

	public class Sender {
		public int id;
		public String name;
	}

	public class Message {
		public String id;
		public String message;
		public String created_at;
	}

	public class File {
		public String id;
	}
}
