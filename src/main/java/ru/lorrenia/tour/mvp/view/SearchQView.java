/*
 * Contract for a q search screen. Its calls default to AddToEndSingleStrategy, replaying only the
 * latest of each, except showList, which keeps every call through AddToEndStrategy.
 */
package ru.lorrenia.tour.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.lorrenia.tour.mvp.model.GsonPositions;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface SearchQView extends MvpView {
    void showProgress();
    void hideProgress();
    @StateStrategyType(AddToEndStrategy.class)
    void showList(List<GsonPositions.Position> qList);
    void setChoice(String newQ);
}
