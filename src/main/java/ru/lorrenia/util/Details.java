/*
 * Exposes a details value of type T, plus a no-argument fetch operation.
 */
package ru.lorrenia.util;

public interface Details<T> {

    T getDetails();

    void fetch();

}
