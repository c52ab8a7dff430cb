/*
 * Tells the Moxy presenter library how to fill the fragment's single presenter field.
 * getPresenterFields returns one field descriptor. That descriptor creates a new
 * DistrictsPresenter when asked and stores whatever presenter it is handed in the fragment's
 * mDistrictsPresenter field.
 */
package ru.lorrenia.tour.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.tour.mvp.presenter.DistrictsPresenter;

public class DistrictsMVPFragment$$PresentersBinder extends PresenterBinder<DistrictsMVPFragment> {
    @Override
    public List<PresenterField<DistrictsMVPFragment>> getPresenterFields() {
        // Capacity 1 matches the single field added below, and every call builds a fresh list.
        List<PresenterField<DistrictsMVPFragment>> presenters = new ArrayList<>(1);
        presenters.add(new mDistrictsPresenterBinder());
        return presenters;
    }


    public class mDistrictsPresenterBinder extends PresenterField<DistrictsMVPFragment> {
        public mDistrictsPresenterBinder() {
            // Registers the field by its name as a LOCAL presenter with a null tag, with
            // DistrictsPresenter as the class to create.
            super("mDistrictsPresenter", PresenterType.LOCAL, null, DistrictsPresenter.class);
        }

        @Override
        public void bind(DistrictsMVPFragment target, MvpPresenter presenter) {
            // This is an unchecked cast, so a presenter of any other class would throw
            // ClassCastException here.
            target.mDistrictsPresenter = (DistrictsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DistrictsMVPFragment target) {
            // Nothing is read from the target, so the city id reaches the presenter only through
            // loadDistricts in onViewCreated.
            return new DistrictsPresenter();
        }
    }
}
