/*
 * Holds one replaceable callbacks object of type T, which can be read, replaced or cleared.
 */
package ru.lorrenia.util;

public interface Callbacks<T> {

    T getCallbacks();

    void removeCallbacks();

    void setCallbacks(T nxt);
}
