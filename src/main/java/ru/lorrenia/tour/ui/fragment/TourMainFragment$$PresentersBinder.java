/*
 * Tells the MVP library how to supply TourMainFragment's presenter. getPresenterFields returns a
 * one-item list holding a field descriptor. That descriptor creates a new TourMainPresenter when
 * asked for one, and writes whatever presenter it is handed into the fragment's mTourMainPresenter
 * field.
 */
package ru.lorrenia.tour.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.tour.mvp.presenter.TourMainPresenter;

public class TourMainFragment$$PresentersBinder extends PresenterBinder<TourMainFragment> {
    @Override
    public List<PresenterField<TourMainFragment>> getPresenterFields() {
        List list = new ArrayList();
        // One entry per presenter field in the fragment. Any new injected presenter field would
        // need its own descriptor added to this list.
        list.add(new TourMainFragment$$PresentersBinder.mTourMainPresenterBinder());
        return list;
    }

    public class mTourMainPresenterBinder extends PresenterField<TourMainFragment> {
        public mTourMainPresenterBinder() {
            // The name string matches the field that bind writes to. LOCAL keeps the presenter
            // tied to this fragment rather than shared with other views.
            super("mTourMainPresenter", PresenterType.LOCAL, null, TourMainPresenter.class);
        }

        public void bind(TourMainFragment target, MvpPresenter presenter) {
            // The cast assumes the library hands back the TourMainPresenter that providePresenter
            // created.
            target.mTourMainPresenter = (TourMainPresenter)presenter;
        }

        public MvpPresenter<?> providePresenter(TourMainFragment delegated) {
            return new TourMainPresenter();
        }
    }
}
