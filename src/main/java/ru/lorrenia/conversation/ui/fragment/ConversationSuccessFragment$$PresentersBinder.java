/*
 * Lists the success fragment's one presenter field, mPresenter, for the MVP library. Through that
 * entry the library gets a new ConversationSuccessPresenter and then assigns it into the fragment.
 */
package ru.lorrenia.conversation.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.conversation.mvp.presenter.ConversationSuccessPresenter;

/**
 * Gives the MVP library the presenter fields of the success fragment to create and inject.
 */
public class ConversationSuccessFragment$$PresentersBinder extends PresenterBinder<ConversationSuccessFragment> {
    @Override
    public List<PresenterField<ConversationSuccessFragment>> getPresenterFields() {
        ArrayList<PresenterField<ConversationSuccessFragment>> presenters = new ArrayList<PresenterField<ConversationSuccessFragment>>();
        presenters.add(new mPresenterBinder());

        return presenters;
    }

    public class mPresenterBinder extends PresenterField<ConversationSuccessFragment> {
        public mPresenterBinder() {
            // The tag is the field's name; LOCAL gives each fragment its own presenter rather than
            // one shared globally; there is no presenter id.
            super("mPresenter", PresenterType.LOCAL, null, ConversationSuccessPresenter.class);
        }

        @Override
        public void bind(ConversationSuccessFragment target, MvpPresenter presenter) {
            // The presenter passed in is the one that providePresenter builds, so the cast holds.
            target.mPresenter = (ConversationSuccessPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ConversationSuccessFragment delegated) {
            // Built with no arguments; nothing is read from the fragment.
            return new ConversationSuccessPresenter();
        }
    }
}
