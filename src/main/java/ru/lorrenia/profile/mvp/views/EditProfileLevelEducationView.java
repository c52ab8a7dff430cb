/*
 * Declares only a pair of progress calls, hideProgress and showProgress, with
 * AddToEndSingleStrategy set as the interface's state strategy.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@SuppressWarnings("ALL")
@StateStrategyType(AddToEndSingleStrategy.class)
public interface EditProfileLevelEducationView {
    void hideProgress();

    void showProgress();
}
