/*
 * Callback that receives the integer id of a clicked item.
 */
package ru.lorrenia.company.ui.listener;

public interface OnItemClickListener {
    void onClick(int itemId);
}
