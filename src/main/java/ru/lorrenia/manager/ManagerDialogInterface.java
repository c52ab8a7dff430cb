/*
 * Lets dialogs fetch their items of type T asynchronously through Callbacks, with or without an
 * item id.
 */
package ru.lorrenia.manager;

import ru.lorrenia.io.model.DialogData;

public interface ManagerDialogInterface<T extends DialogData> {

    void getData(String URL, int itemId, final Callbacks<T> callbacks);

    void getData(String URL, final Callbacks<T> callbacks);

}
