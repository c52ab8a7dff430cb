package ru.lorrenia.tour.mvp.view;

import com.arellomobile.mvp.MvpView;

/**
 * View of the tour pager. showData keeps the default strategy, so every call is queued and
 * replayed to views attached later.
 */
public interface TourMainView extends MvpView {
    /**
     * Takes no arguments, so a replay repeats only the call itself.
     */
    void showData();
}
