/*
 * Supplies the Moxy view state for EditProfileExperiencePresenter: each call returns a new
 * ShowProfileExperienceView$$State, which holds the commands sent to the view.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.ShowProfileExperienceView$$State;

public class EditProfileExperiencePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ShowProfileExperienceView$$State();
    }
}
