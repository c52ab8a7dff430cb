/*
 * Tells the Moxy MVP library which presenter field ConversationFormFragment has and how to fill
 * it. getPresenterFields returns a one-item list holding mPresenterBinder, which registers the
 * field mPresenter as a LOCAL presenter of class ConversationFormPresenter with a null tag. When
 * an instance is needed the library calls providePresenter, which builds a new presenter with no
 * arguments, and then bind, which stores it in the fragment.
 */
package ru.lorrenia.conversation.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.conversation.mvp.presenter.ConversationFormPresenter;

public class ConversationFormFragment$$PresentersBinder extends PresenterBinder<ConversationFormFragment> {
    @Override
    public List<PresenterField<ConversationFormFragment>> getPresenterFields() {
        ArrayList<PresenterField<ConversationFormFragment>> presenters = new ArrayList<PresenterField<ConversationFormFragment>>();
        presenters.add(new mPresenterBinder());

        return presenters;
    }

    public class mPresenterBinder extends PresenterField<ConversationFormFragment> {
        public mPresenterBinder() {
            super("mPresenter", PresenterType.LOCAL, null, ConversationFormPresenter.class);
        }

        @Override
        public void bind(ConversationFormFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter and the registered class are both
            // ConversationFormPresenter; the field must stay package-visible for this direct
            // write.
            target.mPresenter = (ConversationFormPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ConversationFormFragment delegated) {
            return new ConversationFormPresenter();
        }
    }
}
