/*
 * Gives Moxy a new AddCourseView$$State for AddCoursePresenter, so the presenter's view commands
 * pass through that state object.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.AddCourseView$$State;

public class AddCoursePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AddCourseView$$State();
    }
}
