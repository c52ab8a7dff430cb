package ru.lorrenia.tour.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * Only the last showMessage and openSuggestActivity are kept. setCity keeps every call.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface TourGeoView extends MvpView{
    /**
     * Every setCity call is queued and replayed in order, not just the last.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void setCity(String city);
    void showMessage();
    void openSuggestActivity();
}
