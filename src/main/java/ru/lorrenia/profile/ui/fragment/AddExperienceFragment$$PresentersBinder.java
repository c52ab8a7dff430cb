/*
 * Tells the MVP library which presenter field AddExperienceFragment has, and how to create and
 * inject it. getPresenterFields returns a single descriptor. That descriptor builds a fresh
 * AddExperiencePresenter and assigns it to the fragment's field.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.AddExperiencePresenter;

public class AddExperienceFragment$$PresentersBinder extends PresenterBinder<AddExperienceFragment> {

    @Override
    public List<PresenterField<AddExperienceFragment>> getPresenterFields() {
        List<PresenterField<AddExperienceFragment>> presenters = new ArrayList<>();
        // One descriptor per annotated presenter field; the fragment has only
        // mAddExperiencePresenter.
        presenters.add(new mAddExperiencePresenterBinder());
        return presenters;
    }

    public class mAddExperiencePresenterBinder extends PresenterField<AddExperienceFragment> {
        public mAddExperiencePresenterBinder() {
            // The tag is the field name, the type is LOCAL, and the id argument is null.
            super("mAddExperiencePresenter", PresenterType.LOCAL, null, AddExperiencePresenter.class);
        }

        @Override
        public void bind(AddExperienceFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter only ever creates this class.
            target.mAddExperiencePresenter = (AddExperiencePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddExperienceFragment delegated) {
            // Ignores the fragment argument and builds a new presenter with no arguments.
            return new AddExperiencePresenter();
        }
    }
}
