/*
 * The fragment's one presenter field is described here: providePresenter builds the presenter, and
 * bind writes it into the fragment.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.AddEducationPresenter;

/**
 * Tells the Moxy framework which presenter fields AddEducationFragment has and how to create and
 * inject them.
 */
public class AddEducationFragment$$PresentersBinder extends PresenterBinder<AddEducationFragment> {
    @Override
    public List<PresenterField<AddEducationFragment>> getPresenterFields() {
        List<PresenterField<AddEducationFragment>> presenters = new ArrayList<>();
        presenters.add(new mAddEducationPresenterBinder());
        return presenters;
    }

    public class mAddEducationPresenterBinder extends PresenterField<AddEducationFragment> {

        public mAddEducationPresenterBinder() {

            // The field name serves as the tag, and LOCAL keeps the presenter to each fragment
            // instance rather than sharing it globally.
            super("mAddEducationPresenter", PresenterType.LOCAL, null, AddEducationPresenter.class);
        }

        @Override
        public void bind(AddEducationFragment target, MvpPresenter presenter) {

            // The fragment field is package-visible so this class can set it; the cast holds
            // because providePresenter creates this type.
            target.mAddEducationPresenter = (AddEducationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddEducationFragment delegated) {

            // The presenter takes no arguments; the fragment passes the education index later, in
            // onViewCreated.
            return new AddEducationPresenter();
        }
    }
}
