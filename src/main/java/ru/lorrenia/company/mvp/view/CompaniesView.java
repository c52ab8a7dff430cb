/*
 * Contract for a company list screen covering progress, errors, lost connection, a count for the
 * title, the list refresh and empty or non-empty states; AddToEndSingleStrategy applies to every
 * method.
 */
package ru.lorrenia.company.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface CompaniesView extends MvpView {

    void showProgress();

    void hideProgress();

    void showError(String message);

    void setTitle(int count);

    void setCompanies();

    void setEmpty();

    void setNotEmpty();

    void showConnectionLost();

}
