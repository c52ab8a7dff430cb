/*
 * Describes to the MVP library the one presenter field of CompanySuggestMVPFragment,
 * mSearchQPresenter. It declares the field as LOCAL and of type CompanySuggestPresenter. The
 * library calls providePresenter to build a fresh instance and bind to store it in the fragment.
 */
package ru.lorrenia.company.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.company.mvp.presenter.CompanySuggestPresenter;

public class CompanySuggestMVPFragment$$PresentersBinder extends PresenterBinder<CompanySuggestMVPFragment> {

    @Override
    public List<PresenterField<CompanySuggestMVPFragment>> getPresenterFields() {
        ArrayList<PresenterField<CompanySuggestMVPFragment>> presenters = new ArrayList<>();
        presenters.add(new mSearchQPresenterBinder());
        return presenters;
    }

    public class mSearchQPresenterBinder extends PresenterField<CompanySuggestMVPFragment> {
        public mSearchQPresenterBinder() {
            // The name string must match the fragment field that bind assigns.
            super("mSearchQPresenter", PresenterType.LOCAL, null, CompanySuggestPresenter.class);
        }

        @Override
        public void bind(CompanySuggestMVPFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter only ever returns a CompanySuggestPresenter.
            target.mSearchQPresenter = (CompanySuggestPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CompanySuggestMVPFragment delegated) {
            return new CompanySuggestPresenter();
        }
    }
}
