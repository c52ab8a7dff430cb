/*
 * Supplies the view state for CompanySuggestPresenter: every getViewState call builds a new
 * CompanySuggestView$$State instance instead of reusing any earlier one.
 */
package ru.lorrenia.company.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.company.mvp.view.CompanySuggestView$$State;

public class CompanySuggestPresenter$$ViewStateProvider extends ViewStateProvider {
    public CompanySuggestPresenter$$ViewStateProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CompanySuggestView$$State();
    }
}
