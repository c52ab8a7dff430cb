/*
 * Receives a picked date, either month and year or a full day, or a failure.
 */
package ru.lorrenia.util;


public interface DateCallback {

    void success(int month, int year);

    void success(int dayOfMonth, int month, int year);

    void failure();

}
