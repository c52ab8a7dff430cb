/*
 * Declares what the suggest screen can be told to do. By default each call keeps only its latest
 * occurrence for replay to a reattached view.
 */
package ru.lorrenia.skills.mvp;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface SkillsSuggestView extends MvpView {
    public void showProgress();
    public void hideProgress();
    /**
     * Overrides the default so every list update is queued rather than only the last.
     */
    @StateStrategyType(AddToEndStrategy.class)
    public void showList(List<GsonSkillKtl> qList);
    public void setChoice(String newQ);
}
