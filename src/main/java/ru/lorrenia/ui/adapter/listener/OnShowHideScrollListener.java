package ru.lorrenia.ui.adapter.listener;

/**
 * Интерфейс для обработки событий скрола ресайклер вью
 */
public interface OnShowHideScrollListener {
    /**
     * Called when scrolling should hide the attached UI.
     */
    void onHide();

    /**
     * Called when scrolling should show it again.
     */
    void onShow();
}
