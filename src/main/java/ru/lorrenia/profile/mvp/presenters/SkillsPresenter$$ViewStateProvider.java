/*
 * Gives SkillsPresenter a new EditSkillsView$$State on each call, the object that queues and
 * replays that presenter's view commands.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.EditSkillsView$$State;

public class SkillsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EditSkillsView$$State();
    }
}
