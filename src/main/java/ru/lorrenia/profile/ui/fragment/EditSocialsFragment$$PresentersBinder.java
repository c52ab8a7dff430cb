/*
 * Supplies the presenter framework with the single presenter field of EditSocialsFragment.
 * getPresenterFields lists one field descriptor; its providePresenter creates a fresh
 * EditSocialsPresenter, and its bind writes that presenter into the fragment's
 * mEditSocialsPresenter field.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.EditSocialsPresenter;

// This class is generated, do not modify

public class EditSocialsFragment$$PresentersBinder extends PresenterBinder<EditSocialsFragment> {
    @Override
    public List<PresenterField<EditSocialsFragment>> getPresenterFields() {
        // A new list is built on each call and holds exactly one descriptor, because the fragment
        // has one injected presenter.
        List<PresenterField<EditSocialsFragment>> presenters = new ArrayList<>();
        presenters.add(new mEditSocialsPresenterBinder());
        return presenters;
    }

    public class mEditSocialsPresenterBinder extends PresenterField<EditSocialsFragment> {
        public mEditSocialsPresenterBinder() {
            super("mEditSocialsPresenter", PresenterType.LOCAL, null, EditSocialsPresenter.class);
        }

        @Override
        public void bind(EditSocialsFragment target, MvpPresenter presenter) {
            target.mEditSocialsPresenter = (EditSocialsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EditSocialsFragment delegated) {
            // Nothing is read from the fragment; each call builds a new presenter with its
            // no-argument constructor.
            return new EditSocialsPresenter();
        }
    }
}
