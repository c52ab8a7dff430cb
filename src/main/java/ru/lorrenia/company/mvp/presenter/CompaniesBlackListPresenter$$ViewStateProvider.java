/*
 * Supplies Moxy with a new CompaniesBlackListView$$State on each getViewState call, which is the
 * view state the black list presenter sends its commands through.
 */
package ru.lorrenia.company.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.company.mvp.view.CompaniesBlackListView$$State;

public class CompaniesBlackListPresenter$$ViewStateProvider extends ViewStateProvider
{
    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new CompaniesBlackListView$$State();
    }
}
