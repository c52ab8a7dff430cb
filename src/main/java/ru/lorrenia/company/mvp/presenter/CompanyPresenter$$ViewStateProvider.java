/*
 * Supplies the view state for CompanyPresenter: every getViewState call builds a new
 * CompanyCardView$$State instance instead of reusing an earlier one.
 */
package ru.lorrenia.company.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.company.mvp.view.CompanyCardView$$State;

public class CompanyPresenter$$ViewStateProvider extends ViewStateProvider {
    public CompanyPresenter$$ViewStateProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CompanyCardView$$State();
    }
}
