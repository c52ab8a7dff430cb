/*
 * Supplies Moxy with a new CompaniesView$$State on each getViewState call, the view state that
 * CompaniesPresenter commands go through.
 */
package ru.lorrenia.company.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.company.mvp.view.CompaniesView$$State;

public class CompaniesPresenter$$ViewStateProvider extends ViewStateProvider
{
    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new CompaniesView$$State();
    }
}
