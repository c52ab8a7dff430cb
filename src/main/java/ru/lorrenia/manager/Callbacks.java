/*
 * Asynchronous result hook: success delivers the loaded DialogData list, and failure carries no
 * details.
 */
package ru.lorrenia.manager;

import java.util.ArrayList;

import ru.lorrenia.io.model.DialogData;

public interface Callbacks<T extends DialogData> {

    void success(ArrayList<T> data);

    void failure();
}
