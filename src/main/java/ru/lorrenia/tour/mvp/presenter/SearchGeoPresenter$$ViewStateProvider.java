/*
 * Returns a new SearchGeoView$$State for each request Moxy makes for a SearchGeoPresenter's view
 * state.
 */
package ru.lorrenia.tour.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.tour.mvp.view.SearchGeoView$$State;

public class SearchGeoPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SearchGeoView$$State();
    }
}
