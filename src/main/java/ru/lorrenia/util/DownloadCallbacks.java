/*
 * Four no-argument notifications: start, failure, success and completed.
 */
package ru.lorrenia.util;

public interface DownloadCallbacks{

	void start();

	void failure();

	void success();

	void completed();
}
