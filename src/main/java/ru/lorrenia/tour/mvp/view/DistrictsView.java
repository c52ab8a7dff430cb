/*
 * Contract for a screen that shows a districts list, an error message or an empty-list state.
 */
package ru.lorrenia.tour.mvp.view;

import com.arellomobile.mvp.MvpView;

import java.util.List;

import ru.lorrenia.io.gson.GsonDistricts;

public interface DistrictsView extends MvpView {
    void showList(List<GsonDistricts.District> value);
    void showError(String message);
    void showEmptyList();
}
