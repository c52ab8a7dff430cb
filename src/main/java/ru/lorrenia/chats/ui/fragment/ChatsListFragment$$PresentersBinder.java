/*
 * Tells the MVP library which presenter fields ChatsListFragment has and how to fill them.
 * getPresenterFields returns three descriptors, one each for the conversations, chats and chat
 * presenters, in that order. Each descriptor names its field, marks it LOCAL and gives the
 * presenter class. The library obtains a presenter through providePresenter, or uses one it
 * already holds, and passes it to bind. bind casts it and writes it straight into the fragment's
 * package-visible field.
 */
package ru.lorrenia.chats.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.chats.mvp.presenter.ChatPresenter;
import ru.lorrenia.chats.mvp.presenter.ChatsPresenter;
import ru.lorrenia.conversation.mvp.presenter.ConversationsPresenter;

public class ChatsListFragment$$PresentersBinder extends PresenterBinder<ChatsListFragment> {

    @Override
    public List<PresenterField<ChatsListFragment>> getPresenterFields() {
        // A fresh list is built on each call, so callers get their own copy of the three
        // descriptors.
        List<PresenterField<ChatsListFragment>> presenters = new ArrayList<>();
        presenters.add(new mConversationsPresenterBinder());
        presenters.add(new mChatsPresenterBinder());
        presenters.add(new mChatPresenterBinder());
        return presenters;
    }

    /**
     * Presenter field binder class for field 'mConversationsPresenter'
     */
    public class mConversationsPresenterBinder extends PresenterField<ChatsListFragment> {
        public mConversationsPresenterBinder() {
            // The field name, LOCAL type, null id argument and ConversationsPresenter class
            // describe the presenter to the library; the class given here must match the cast in
            // bind.
            super("mConversationsPresenter", PresenterType.LOCAL, null, ConversationsPresenter.class);
        }

        @Override
        public void bind(ChatsListFragment target, MvpPresenter presenter) {
            // The cast succeeds only for a ConversationsPresenter, which is what providePresenter
            // below creates.
            target.mConversationsPresenter = (ConversationsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChatsListFragment delegated) {
            // The fragment argument is not used; every presenter comes from the no-argument
            // constructor.
            return new ConversationsPresenter();
        }
    }

    /**
     * Presenter field binder class for field 'mChatsPresenter'
     */
    public class mChatsPresenterBinder extends PresenterField<ChatsListFragment> {
        public mChatsPresenterBinder() {
            super("mChatsPresenter", PresenterType.LOCAL, null, ChatsPresenter.class);
        }

        @Override
        public void bind(ChatsListFragment target, MvpPresenter presenter) {
            // Same pattern as above: the field type and the class passed to super must agree with
            // this cast.
            target.mChatsPresenter = (ChatsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChatsListFragment delegated) {
            return new ChatsPresenter();
        }
    }

    /**
     * Presenter field binder class for field 'mChatPresenter'
     */
    public class mChatPresenterBinder extends PresenterField<ChatsListFragment> {
        public mChatPresenterBinder() {
            super("mChatPresenter", PresenterType.LOCAL, null, ChatPresenter.class);
        }

        @Override
        public void bind(ChatsListFragment target, MvpPresenter presenter) {
            // Fills the chat presenter that the fragment uses to handle incoming socket messages.
            target.mChatPresenter = (ChatPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChatsListFragment delegated) {
            return new ChatPresenter();
        }
    }
}
