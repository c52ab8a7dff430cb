/*
 * Parsed reply-template response: metadata plus an array of templates, each an id with its message
 * text.
 */
package ru.lorrenia.conversation.mvp.model.gson;

import ru.lorrenia.io.gson.GsonMetaData;

public class GsonReplyTemplate {
	public GsonMetaData metadata;
	public ReplyTemplate[] reply_templates;

	public class ReplyTemplate {
		public String id;
		public String message;
	}
}
