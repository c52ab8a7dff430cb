/*
 * Supplies the presenter library with the one presenter field of EditContactsFragment.
 * getPresenterFields lists it, providePresenter builds a new ProfileContactsPresenter with no
 * arguments, and bind writes whichever presenter the library hands back into the fragment's
 * mContactsPresenter field.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.ProfileContactsPresenter;

public class EditContactsFragment$$PresentersBinder extends PresenterBinder<EditContactsFragment> {
    @Override
    public List<PresenterField<EditContactsFragment>> getPresenterFields() {
        List<PresenterField<EditContactsFragment>> presenters = new ArrayList<>();
        // A fresh list holding a single field entry is built on every call.
        presenters.add(new mContactsPresenterBinder());
        return presenters;
    }

    public class mContactsPresenterBinder extends PresenterField<EditContactsFragment> {
        public mContactsPresenterBinder() {
            // Registers the field under its exact Java name as a LOCAL presenter with no tag.
            super("mContactsPresenter", PresenterType.LOCAL, null, ProfileContactsPresenter.class);
        }

        @Override
        public void bind(EditContactsFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException if the library passes a presenter of any other
            // type.
            target.mContactsPresenter = (ProfileContactsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EditContactsFragment delegated) {
            return new ProfileContactsPresenter();
        }
    }
}
