/*
 * Declares only progress show and hide for a pager screen; AddToEndSingleStrategy keeps just the
 * latest call of each kind for replay.
 */
package ru.lorrenia.company.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface CompaniesPagerView extends MvpView {

    void showProgress();

    void hideProgress();

}
