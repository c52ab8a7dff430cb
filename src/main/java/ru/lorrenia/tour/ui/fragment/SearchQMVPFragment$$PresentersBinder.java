/*
 * Tells the Moxy MVP library about the one presenter field SearchQMVPFragment has and how to fill
 * it. The returned list holds a single field binder, which creates a SearchQPresenter on request
 * and writes it into the fragment's mSearchQPresenter field.
 */
package ru.lorrenia.tour.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.tour.mvp.presenter.SearchQPresenter;

public class SearchQMVPFragment$$PresentersBinder extends PresenterBinder<SearchQMVPFragment> {
    @Override
    public List<PresenterField<SearchQMVPFragment>> getPresenterFields() {
        List<PresenterField<SearchQMVPFragment>> list = new ArrayList<PresenterField<SearchQMVPFragment>>();
        list.add(new mSearchQPresenterBinder());
        return list;
    }


    public class mSearchQPresenterBinder extends PresenterField<SearchQMVPFragment> {
        public mSearchQPresenterBinder() {
            super("mSearchQPresenter", PresenterType.LOCAL, null, SearchQPresenter.class);
        }

        @Override
        public void bind(SearchQMVPFragment target, MvpPresenter presenter) {
            // The cast assumes the presenter passed in came from providePresenter below; any other
            // type throws ClassCastException.
            target.mSearchQPresenter = (SearchQPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchQMVPFragment delegated) {
            // Builds a new presenter each time it is asked and ignores the fragment argument.
            return new SearchQPresenter();
        }
    }
}
