/*
 * Tells the MVP library how to create and attach the single presenter of ConversationsFragment.
 * getPresenterFields lists one field binder. That binder's providePresenter builds a new
 * ConversationsPresenter, and its bind writes it into the fragment's mConversationsPresenter
 * field.
 */
package ru.lorrenia.conversation.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.conversation.mvp.presenter.ConversationsPresenter;

/**
 * Gives the MVP library the presenter fields of the replies list fragment.
 */
public class ConversationsFragment$$PresentersBinder extends PresenterBinder<ConversationsFragment> {
    @Override
    public List<PresenterField<ConversationsFragment>> getPresenterFields() {
        // A new list is built on every call, and it always holds exactly one entry.
        ArrayList<PresenterField<ConversationsFragment>> presenters = new ArrayList<PresenterField<ConversationsFragment>>();
        presenters.add(new mConversationsPresenterBinder());

        return presenters;
    }

    public class mConversationsPresenterBinder extends PresenterField<ConversationsFragment> {
        public mConversationsPresenterBinder() {
            // The string must equal the field name in ConversationsFragment; the type is LOCAL and
            // no tag is given.
            super("mConversationsPresenter", PresenterType.LOCAL, null, ConversationsPresenter.class);
        }

        @Override
        public void bind(ConversationsFragment target, MvpPresenter presenter) {
            // The field is assigned directly, so in the fragment it must stay non-private and in
            // this package.
            target.mConversationsPresenter = (ConversationsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ConversationsFragment delegated) {
            return new ConversationsPresenter();
        }
    }
}
