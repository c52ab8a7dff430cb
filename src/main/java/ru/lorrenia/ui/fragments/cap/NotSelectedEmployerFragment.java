/*
 * Shows the shared not_select_item layout with its text set to the not_select_employer string, and
 * as a ResultFragment it also takes part in result and back-press routing.
 */
package ru.lorrenia.ui.fragments.cap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrenia.R;
import ru.lorrenia.ui.fragments.ResultFragment;

/**
 * Фрагмент не выбранного работадателя.
 */
public class NotSelectedEmployerFragment  extends ResultFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.not_select_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The text is set after inflation because NotSelectedVacancyFragment inflates the same
        // layout and differs only in this string.
        TextView textView = (TextView)view.findViewById(R.id.text);
        textView.setText(R.string.not_select_employer);
    }
}
