package ru.lorrenia.ui.adapter.listener;

import ru.lorrenia.io.model.Vacancy;

/**
 * Интерфейс для обработки нажатий на элемент списка ресайклер-вью
 */
public interface OnItemClickListener {
    /**
     * Receives the adapter position and the vacancy bound at it.
     */
    void onClick(int position, Vacancy item);
}
