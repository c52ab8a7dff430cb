/*
 * Tells the MVP library which presenter field EducationSuggestFragment holds and how to fill it.
 * getPresenterFields returns a single entry for mSearchQPresenter: providePresenter builds a new
 * InstitutionSuggestPresenter, and bind casts the presenter it is handed and stores it in the
 * fragment's field.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.InstitutionSuggestPresenter;

public class EducationSuggestFragment$$PresentersBinder extends PresenterBinder<EducationSuggestFragment> {
    @Override
    public List<PresenterField<EducationSuggestFragment>> getPresenterFields() {
        List<PresenterField<EducationSuggestFragment>> list = new ArrayList<>();
        list.add(new mSearchQPresenterBinder());
        return list;
    }

    public class mSearchQPresenterBinder extends PresenterField<EducationSuggestFragment> {
        public mSearchQPresenterBinder() {
            // Registers the field as a LOCAL presenter with no tag, typed as
            // InstitutionSuggestPresenter.
            super("mSearchQPresenter", PresenterType.LOCAL, null, InstitutionSuggestPresenter.class);
        }

        @Override
        public void bind(EducationSuggestFragment delegated, MvpPresenter presenter) {
            // The cast throws ClassCastException if a presenter of another type is passed in.
            delegated.mSearchQPresenter = (InstitutionSuggestPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EducationSuggestFragment delegated) {
            return new InstitutionSuggestPresenter();
        }
    }
}
