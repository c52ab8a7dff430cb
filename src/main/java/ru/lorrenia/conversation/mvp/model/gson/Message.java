/*
 * One chat message as parsed from JSON: its id, the id of its conversation, its sender, text, read
 * flag, creation time, and an attached file with its URLs.
 */
package ru.lorrenia.conversation.mvp.model.gson;

public class Message {
	public String id;
	public Conversation conversation;
	public Sender sender;
	public String message;
	public boolean is_read;
	public String created_at;
	public File file;

	public static class Sender {
		public int id;
		public String name;
	}

	public static class Conversation {
		public String id;
	}

	public static class File {
		public String id;
		public String title;
		public String name;
		public String url;
		public String download_url;
	}
}
