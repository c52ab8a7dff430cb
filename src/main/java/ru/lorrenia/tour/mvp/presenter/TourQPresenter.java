/*
 * Presenter for TourQView that forwards a chosen q to the view and stores it in the last saved
 * Search through SearchManager. mError is only held for callers to read back. showMessage and
 * openSuggestActivity just relay to the view state.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import javax.inject.Inject;

import ru.lorrenia.App;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.manager.SearchManager;
import ru.lorrenia.tour.mvp.view.TourQView;
import ru.lorrenia.util.SearchHelper;

@SuppressWarnings("ViewConstructor")
@InjectViewState
public class TourQPresenter extends MvpPresenter<TourQView> {

    @Inject
    Context mContext;

    private String mError;

    public TourQPresenter() {
        App.getAppComponent().inject(this);
    }

    /**
     * The view is updated before saving starts, so showing q never waits on SearchManager's lookup
     * of the last search.
     */
    public void setCurQ(String curQ) {
        getViewState().setQ(curQ);
        saveSearch(curQ);
    }

    public String getError() {
        return mError;
    }

    public void setError(String mError) {
        this.mError = mError;
    }

    private void saveSearch(final String q) {
        final SearchManager manager = SearchManager.getInstance();
        // Either way q ends up saved: success applies it to the last search found, and failure
        // starts from a new Search, so a first search is still stored.
        manager.getLastSearch(new SearchManager.SearchItemCallback() {
            @Override
            public void success(Search search) {
                SearchHelper.setPostOrCompany(search, q);
                manager.saveSearch(search);
            }

            @Override
            public void failure() {
                Search search = new Search();
                SearchHelper.setPostOrCompany(search, q);
                manager.saveSearch(search);
            }
        });
    }

    public void showMessage() {
        getViewState().showMessage();
    }

    public void openSuggestActivity() {
        getViewState().openSuggestActivity();
    }

}
