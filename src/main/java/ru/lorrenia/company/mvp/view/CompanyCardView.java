package ru.lorrenia.company.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * AddToEndSingleStrategy keeps only the latest call of each method for replay.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface CompanyCardView extends MvpView {

    void showProgress();

    void hideProgress();

    void showError(String error);

    /**
     * The int is forwarded unchanged; its meaning is defined by the view implementation.
     */
    void showCompanyData(int changeColumnCount);

    void showConnectionLost();

}
