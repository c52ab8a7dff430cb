package ru.lorrenia.contacts.mvp.view;

import com.arellomobile.mvp.MvpView;

/**
 * Marks the screen that carries the right filter drawer. It adds no commands: the filter commands
 * (city, company, position, institution, age) are in ContactSearchView.
 */
public interface RightFilterView extends MvpView {
}
