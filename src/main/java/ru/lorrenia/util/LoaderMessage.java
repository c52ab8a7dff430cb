/*
 * Contract for a loader client: supplies the next offset URL and receives the typed result.
 */
package ru.lorrenia.util;

public interface LoaderMessage<T> extends Callbacks<DownloadCallbacks> {

	public String getOffsetUrl();

	public void result(T result);
}
