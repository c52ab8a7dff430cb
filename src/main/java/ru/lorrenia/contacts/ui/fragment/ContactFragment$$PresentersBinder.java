/*
 * Tells the MVP library how to fill ContactFragment's presenter field. The returned list holds one
 * field binder, for mContactPresenter, registered as a LOCAL presenter with no tag. When the
 * library needs a presenter it calls providePresenter, which builds a fresh ContactPresenter, and
 * bind then writes that presenter into the fragment's package-visible field.
 */
package ru.lorrenia.contacts.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.contacts.mvp.presenter.ContactPresenter;

public class ContactFragment$$PresentersBinder extends PresenterBinder<ContactFragment> {

    @Override
    public List<PresenterField<ContactFragment>> getPresenterFields() {
        List<PresenterField<ContactFragment>> list = new ArrayList<>();

        list.add(new mContactPresenterBinder());

        return list;
    }

    public class mContactPresenterBinder extends PresenterField<ContactFragment> {
        public mContactPresenterBinder() {
            super("mContactPresenter", PresenterType.LOCAL, null, ContactPresenter.class);
        }

        @Override
        public void bind(ContactFragment delegated, MvpPresenter presenter) {
            delegated.mContactPresenter = (ContactPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ContactFragment delegated) {
            return new ContactPresenter();
        }
    }
}
