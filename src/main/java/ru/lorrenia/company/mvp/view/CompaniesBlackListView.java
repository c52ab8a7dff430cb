/*
 * Lists what a black-list screen must handle: a list of employers to show, error and
 * lost-connection notices, and ending the details progress indicator.
 */
package ru.lorrenia.company.mvp.view;

import com.arellomobile.mvp.MvpView;

import java.util.List;

import ru.lorrenia.company.mvp.model.gson.GsonEmployers;

public interface CompaniesBlackListView extends MvpView {

    void hideBlackListDetailsProgress();

    void showError(String message);

    void showConnectionLost();

    void setBlackList(List<GsonEmployers.Employer> employers);

}
