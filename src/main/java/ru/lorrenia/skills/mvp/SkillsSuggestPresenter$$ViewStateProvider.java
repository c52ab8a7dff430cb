/*
 * Supplies the suggest presenter's view state; each getViewState call returns a new
 * SkillsSuggestView$$State that records view commands.
 */
package ru.lorrenia.skills.mvp;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SkillsSuggestPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SkillsSuggestView$$State();
    }
}
