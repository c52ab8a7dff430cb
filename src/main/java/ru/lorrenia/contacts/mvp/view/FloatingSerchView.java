package ru.lorrenia.contacts.mvp.view;

import com.arellomobile.mvp.MvpView;

/**
 * Marks the screen that carries the floating name search. It adds no commands: the search screen's
 * commands are in ContactSearchView.
 */
public interface FloatingSerchView extends MvpView {
}
