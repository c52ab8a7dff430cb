/*
 * JSON body with a single is_read flag, which starts as true.
 */
package ru.lorrenia.conversation.mvp.model.gson;

public class GsonReadMessages {
	public boolean is_read = true;
}
