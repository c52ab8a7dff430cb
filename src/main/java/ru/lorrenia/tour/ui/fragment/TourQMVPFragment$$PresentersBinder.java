/*
 * Tells the MVP library how to supply TourQMVPFragment's presenter. getPresenterFields returns a
 * one-item list holding a descriptor. That descriptor builds a new TourQPresenter on request and
 * stores the presenter it is given in the fragment's mTourQPresenter field.
 */
package ru.lorrenia.tour.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.tour.mvp.presenter.TourQPresenter;

public class TourQMVPFragment$$PresentersBinder extends PresenterBinder<TourQMVPFragment> {
    @Override
    public List<PresenterField<TourQMVPFragment>> getPresenterFields() {
        List list = new ArrayList();
        // One entry per injected presenter field. Adding another presenter to the fragment means
        // adding another descriptor here.
        list.add(new TourQMVPFragment$$PresentersBinder.mTourQPresenterBinder());
        return list;
    }

    public class mTourQPresenterBinder extends PresenterField<TourQMVPFragment> {
        public mTourQPresenterBinder() {
            // The name string matches the field written in bind. LOCAL scopes the presenter to
            // this fragment instead of sharing it across views.
            super("mTourQPresenter", PresenterType.LOCAL, null, TourQPresenter.class);
        }

        public void bind(TourQMVPFragment target, MvpPresenter presenter) {
            // The cast relies on the presenter being the TourQPresenter built by providePresenter.
            target.mTourQPresenter = (TourQPresenter)presenter;
        }

        public MvpPresenter<?> providePresenter(TourQMVPFragment delegated) {
            return new TourQPresenter();
        }
    }
}
