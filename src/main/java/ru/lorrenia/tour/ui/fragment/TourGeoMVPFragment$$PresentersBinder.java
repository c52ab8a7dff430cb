/*
 * Tells Moxy how to fill TourGeoMVPFragment.mTourGeoPresenter. It lists one presenter field,
 * creates a new TourGeoPresenter when Moxy asks for one, and assigns that instance straight into
 * the fragment's field.
 */
package ru.lorrenia.tour.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.tour.mvp.presenter.TourGeoPresenter;

public class TourGeoMVPFragment$$PresentersBinder extends PresenterBinder<TourGeoMVPFragment> {
    /**
     * Store and bind to moxy presenter annotated fields
     */
    @Override
    public List<PresenterField<TourGeoMVPFragment>> getPresenterFields() {
        List<PresenterField<TourGeoMVPFragment>> presenters = new ArrayList<>();
        // There is one entry for each @InjectPresenter field, and the fragment declares only one.
        presenters.add(new mTourGeoPresenterBinder());
        return presenters;
    }

    public class mTourGeoPresenterBinder extends PresenterField<TourGeoMVPFragment> {
        public mTourGeoPresenterBinder() {
            // The field name, LOCAL scope, null tag and presenter class together describe this
            // field to Moxy.
            super("mTourGeoPresenter", PresenterType.LOCAL, null, TourGeoPresenter.class);
        }

        @Override
        public void bind(TourGeoMVPFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter returns a TourGeoPresenter for this field.
            target.mTourGeoPresenter = (TourGeoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(TourGeoMVPFragment delegated) {
            return new TourGeoPresenter();
        }
    }
}
