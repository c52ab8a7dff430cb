/*
 * Callback that receives the formatted date when the picker's OK button is pressed.
 */
package ru.lorrenia.ui.widget.year_picker;

public interface DatePickerListener {
    void okDate(String date);
}
