/*
 * Tells the Moxy MVP library which presenter field ConversationFragment has and how to fill it.
 * getPresenterFields returns a one-item list holding mConversationPresenterBinder, which registers
 * the field mConversationPresenter as a LOCAL presenter of class ConversationPresenter with a null
 * tag. The library calls providePresenter for a new instance with no arguments, then bind to store
 * it in the fragment.
 */
package ru.lorrenia.conversation.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.conversation.mvp.presenter.ConversationPresenter;

public class ConversationFragment$$PresentersBinder extends PresenterBinder<ConversationFragment> {
    @Override
    public List<PresenterField<ConversationFragment>> getPresenterFields() {
        ArrayList<PresenterField<ConversationFragment>> presenters = new ArrayList<PresenterField<ConversationFragment>>();
        presenters.add(new mConversationPresenterBinder());

        return presenters;
    }

    public class mConversationPresenterBinder extends PresenterField<ConversationFragment> {
        public mConversationPresenterBinder() {
            super("mConversationPresenter", PresenterType.LOCAL, null, ConversationPresenter.class);
        }

        @Override
        public void bind(ConversationFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter and the registered class are both
            // ConversationPresenter; the field must stay package-visible for this direct write.
            target.mConversationPresenter = (ConversationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ConversationFragment delegated) {
            return new ConversationPresenter();
        }
    }
}
