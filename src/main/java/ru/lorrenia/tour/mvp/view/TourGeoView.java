package ru.lorrenia.tour.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * setCity keeps every call; the no-connection message and opening the search screen are one-shot
 * and are not replayed to a recreated view.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface TourGeoView extends MvpView{
    /**
     * Every setCity call is queued and replayed in order, not just the last.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void setCity(String city);
    @StateStrategyType(SkipStrategy.class)
    void showMessage();
    @StateStrategyType(SkipStrategy.class)
    void openSuggestActivity();
}
