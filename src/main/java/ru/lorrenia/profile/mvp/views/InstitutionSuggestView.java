/*
 * Lists the presenter-to-screen calls for suggesting an institution: progress toggles, a list of
 * Education entries and the chosen text.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.lorrenia.profile.mvp.model.Education;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface InstitutionSuggestView extends MvpView {

    void showProgress();

    void hideProgress();

    /**
     * Overrides the interface-wide AddToEndSingleStrategy so that each list call is kept in the
     * queue.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void showList(List<Education> qList);

    void setChoice(String choice);
}
