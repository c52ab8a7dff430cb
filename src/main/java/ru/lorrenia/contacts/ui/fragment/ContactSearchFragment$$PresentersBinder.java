/*
 * Supplies the MVP library with the one presenter field of ContactSearchFragment.
 * getPresenterFields returns a fresh list that holds a single descriptor for the field
 * mContactSearchPresenter, declared LOCAL with a null tag. The library gets a new
 * ContactSearchPresenter from providePresenter and then calls bind, which casts it and stores it
 * in the fragment's field.
 */
package ru.lorrenia.contacts.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.contacts.mvp.presenter.ContactSearchPresenter;

public class ContactSearchFragment$$PresentersBinder extends PresenterBinder<ContactSearchFragment> {

    public class mContactSearchPresenterBinder extends PresenterField<ContactSearchFragment> {
        public mContactSearchPresenterBinder() {
            super("mContactSearchPresenter", PresenterType.LOCAL, null, ContactSearchPresenter.class);
        }

        @Override
        public void bind(ContactSearchFragment target, MvpPresenter presenter) {
            // The field is assigned directly, so it must stay visible to this class, which lives
            // in the same package as the fragment.
            target.mContactSearchPresenter = (ContactSearchPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ContactSearchFragment delegated) {
            return new ContactSearchPresenter();
        }
    }

    @Override
    public List<PresenterField<ContactSearchFragment>> getPresenterFields() {
        List<PresenterField<ContactSearchFragment>> presenters = new ArrayList<>();
        presenters.add(new mContactSearchPresenterBinder());
        return presenters;
    }
}
