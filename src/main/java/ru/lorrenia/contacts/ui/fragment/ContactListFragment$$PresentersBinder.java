/*
 * Binds a ContactListPresenter into ContactListFragment for the MVP library. getPresenterFields
 * returns a list with one descriptor. That descriptor creates the presenter through
 * providePresenter and writes it into the fragment through bind.
 */
package ru.lorrenia.contacts.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.contacts.mvp.presenter.ContactListPresenter;

public class ContactListFragment$$PresentersBinder extends PresenterBinder<ru.lorrenia.contacts.ui.fragment.ContactListFragment> {

    @Override
    public List<PresenterField<ru.lorrenia.contacts.ui.fragment.ContactListFragment>> getPresenterFields() {
        List<PresenterField<ru.lorrenia.contacts.ui.fragment.ContactListFragment>> presenters = new ArrayList<>();
        presenters.add(new mContactListPresenterBinder());
        return presenters;
    }



    public class mContactListPresenterBinder extends PresenterField<ru.lorrenia.contacts.ui.fragment.ContactListFragment> {
        public mContactListPresenterBinder() {
            // Registers the field under the name mContactListPresenter with LOCAL type, a null tag
            // and ContactListPresenter as its class.
            super("mContactListPresenter", PresenterType.LOCAL, null, ContactListPresenter.class);
        }

        @Override
        public void bind(ru.lorrenia.contacts.ui.fragment.ContactListFragment target, MvpPresenter presenter) {
            // Assigns the field directly, so mContactListPresenter in the fragment cannot be
            // private.
            target.mContactListPresenter = (ContactListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ru.lorrenia.contacts.ui.fragment.ContactListFragment delegated) {
            // Builds a new presenter with no constructor arguments; its query parameters come
            // later, through setParams in the fragment.
            return new ContactListPresenter();
        }
    }
}
