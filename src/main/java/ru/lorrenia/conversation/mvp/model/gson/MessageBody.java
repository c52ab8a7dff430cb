/*
 * Outgoing message body; a null or empty file id is stored as null, never as an empty string.
 */
package ru.lorrenia.conversation.mvp.model.gson;

import android.text.TextUtils;

public class MessageBody {
	public String message;
	public String file_id;

	public MessageBody(String message, String fileId) {
		this.message = message;
		if (TextUtils.isEmpty(fileId)) {
			this.file_id = null;
		} else {
			this.file_id = fileId;
		}
	}
}
