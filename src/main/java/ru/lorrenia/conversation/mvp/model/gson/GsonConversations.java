/*
 * Mirrors the JSON of a conversations response: a list of conversation items, plus metadata and
 * errors. Nested types describe the vacancy, resume, company, recipients and participants that
 * each item points to. ConversationItem is the object Conversation wraps, and its messages use the
 * shared Message type.
 */
package ru.lorrenia.conversation.mvp.model.gson;

import java.util.List;

import ru.lorrenia.io.gson.GsonErrors;
import ru.lorrenia.io.gson.GsonMetaData;

public class GsonConversations {
	public GsonMetaData metadata;
	public List<ConversationItem> conversations;
	public GsonErrors errors;

	public GsonMetaData getMetadata() {
		return metadata;
	}

	public List<ConversationItem> getConversations() {
		return conversations;
	}

	public static class ConversationItem {
		public String id;
		public boolean isRead;
		public boolean hasAnswer;
		public String type;
		public Vacancy vacancy;
		public List<Recipient> recipients;
		public Company company;
		public Applicant applicant;
		public Employer employer;
		public Resume resume;
		public String createdAt;
		public String updatedAt;
		public String status;
		public long modBaseDate;
		public List<Message> messages;
	}

	public static class Vacancy {
		public int id;
		public String header;
	}

	public static class Resume {
		public int id;
		public String header;
	}

	public static class Company {
		public String header;
		public int id;
	}

	/**
	 * Recipient, Applicant and Employer are inner, non-static classes, so creating one in code
	 * needs an enclosing GsonConversations instance.
	 */
	public class Recipient {
		public int user_id;
		public boolean is_deleted;
		public boolean is_read;
	}

	public class Applicant {
		public int id;
	}

	public class Employer {
		public int id;
	}
}
