/*
 * Supplies the view state for EditProfileCoursePresenter to the MVP library. Each getViewState
 * call returns a new ShowProfileCoursesView$$State.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.ShowProfileCoursesView$$State;

public class EditProfileCoursePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ShowProfileCoursesView$$State();
    }
}
