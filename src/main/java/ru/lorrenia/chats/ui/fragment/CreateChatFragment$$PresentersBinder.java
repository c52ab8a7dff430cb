/*
 * Supplies the MVP delegate with the two presenter fields of CreateChatFragment.
 * getPresenterFields returns one descriptor per presenter, in a fixed order. Each descriptor gives
 * the field name, the LOCAL type with a null tag and the presenter class. providePresenter builds
 * the presenter instance, and bind stores it into the fragment's package-private field.
 */
package ru.lorrenia.chats.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.contacts.mvp.presenter.ContactListPresenter;
import ru.lorrenia.contacts.mvp.presenter.ContactPresenter;

public class CreateChatFragment$$PresentersBinder extends PresenterBinder<CreateChatFragment> {

    @Override
    public List<PresenterField<CreateChatFragment>> getPresenterFields() {
        // A new list is built on every call, so callers never share or alter one list.
        List<PresenterField<CreateChatFragment>> presenterFields = new ArrayList<>();

        presenterFields.add(new mContactListPresenterBinder());
        presenterFields.add(new mContactPresenterBinder());

        return presenterFields;
    }

    public class mContactListPresenterBinder extends PresenterField<CreateChatFragment> {

        public mContactListPresenterBinder() {
            // The name string and class here must match the annotated field in CreateChatFragment,
            // since bind writes into exactly that field.
            super("mContactListPresenter", PresenterType.LOCAL, null, ContactListPresenter.class);
        }

        @Override
        public void bind(CreateChatFragment target, MvpPresenter presenter) {
            // The cast holds because the presenter handed in is the one this descriptor provided;
            // renaming or making the field private would break this assignment.
            target.mContactListPresenter = (ContactListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CreateChatFragment delegated) {
            // The presenter is built with no arguments, so nothing from the fragment instance
            // reaches it.
            return new ContactListPresenter();
        }

    }
    public class mContactPresenterBinder extends PresenterField<CreateChatFragment> {

        public mContactPresenterBinder() {
            super("mContactPresenter", PresenterType.LOCAL, null, ContactPresenter.class);
        }

        @Override
        public void bind(CreateChatFragment target, MvpPresenter presenter) {
            target.mContactPresenter = (ContactPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CreateChatFragment delegated) {
            // Like the list presenter, this one takes no state from the fragment it serves.
            return new ContactPresenter();
        }

    }
}
