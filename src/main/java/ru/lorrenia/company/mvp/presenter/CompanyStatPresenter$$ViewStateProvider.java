/*
 * Supplies the view state for CompanyStatPresenter: every getViewState call builds a new
 * CompaniesView$$State instance instead of reusing an earlier one.
 */
package ru.lorrenia.company.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.company.mvp.view.CompaniesView$$State;

public class CompanyStatPresenter$$ViewStateProvider extends ViewStateProvider {
    public CompanyStatPresenter$$ViewStateProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CompaniesView$$State();
    }
}
