/*
 * Tells the Moxy presenter library how to fill the fragment's single presenter field.
 * getPresenterFields returns one field descriptor. That descriptor creates a new
 * SearchGeoPresenter when asked and stores the presenter it is handed in the fragment's
 * mSearchGeoPresenter field.
 */
package ru.lorrenia.tour.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.tour.mvp.presenter.SearchGeoPresenter;

public class SearchGeoMVPFragment$$PresentersBinder extends PresenterBinder<SearchGeoMVPFragment> {
    @Override
    public List<PresenterField<SearchGeoMVPFragment>> getPresenterFields() {
        // Capacity 1 matches the single field added below, and every call builds a fresh list.
        List<PresenterField<SearchGeoMVPFragment>> presenters = new ArrayList<>(1);
        presenters.add(new mSearchGeoPresenterBinder());
        return presenters;
    }


    public class mSearchGeoPresenterBinder extends PresenterField<SearchGeoMVPFragment> {
        public mSearchGeoPresenterBinder() {
            // Registers the field by its name as a LOCAL presenter with a null tag, with
            // SearchGeoPresenter as the class to create.
            super("mSearchGeoPresenter", PresenterType.LOCAL, null, SearchGeoPresenter.class);
        }

        @Override
        public void bind(SearchGeoMVPFragment target, MvpPresenter presenter) {
            // This is an unchecked cast, so a presenter of any other class would throw
            // ClassCastException here.
            target.mSearchGeoPresenter = (SearchGeoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchGeoMVPFragment target) {
            // Nothing is read from the target; the fragment's arguments reach the presenter only
            // through the setter calls in onViewCreated.
            return new SearchGeoPresenter();
        }
    }
}
