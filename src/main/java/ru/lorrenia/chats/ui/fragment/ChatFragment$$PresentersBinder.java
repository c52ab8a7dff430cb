/*
 * Tells the MVP library which ChatFragment fields take presenters and how to fill them.
 * getPresenterFields returns one descriptor per presenter. Each descriptor names its field and
 * marks it LOCAL with a null tag. Its providePresenter builds a fresh presenter, and its bind
 * stores the presenter into the fragment. The library decides when to call providePresenter and
 * bind.
 */
package ru.lorrenia.chats.ui.fragment;

import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.chats.mvp.presenter.ChatPresenter;
import ru.lorrenia.chats.mvp.presenter.ChatsPresenter;
import ru.lorrenia.contacts.mvp.presenter.ContactPresenter;
import ru.lorrenia.conversation.mvp.presenter.ConversationPresenter;
import ru.lorrenia.conversation.mvp.presenter.FilesPresenter;

public class ChatFragment$$PresentersBinder extends PresenterBinder<ru.lorrenia.chats.ui.fragment.ChatFragment> {

	/**
	 * Descriptor for mChatPresenter. bind assigns the package-private field directly, so the field
	 * in ChatFragment must stay non-private and keep the type ChatPresenter.
	 */
	public class mChatPresenterBinder extends PresenterField<ru.lorrenia.chats.ui.fragment.ChatFragment> {
		public mChatPresenterBinder() {
			// Arguments are the field name, LOCAL scope, a null tag and the presenter class, which
			// the library uses to type the field.
			super("mChatPresenter", PresenterType.LOCAL, null, ChatPresenter.class);
		}

		@Override
		public void bind(ru.lorrenia.chats.ui.fragment.ChatFragment target, com.arellomobile.mvp.MvpPresenter presenter) {
			// The cast throws ClassCastException if the library hands over a presenter of another
			// type.
			target.mChatPresenter = (ChatPresenter) presenter;
		}

		@Override
		public com.arellomobile.mvp.MvpPresenter<?> providePresenter(ru.lorrenia.chats.ui.fragment.ChatFragment delegated) {
			// Ignores the fragment and uses the no-argument constructor, so the presenter receives
			// nothing from the fragment at creation.
			return new ChatPresenter();
		}
	}

	/**
	 * Same pattern as the chat-presenter descriptor, for mChatsPresenter.
	 */
	public class mChatsPresenterBinder extends PresenterField<ru.lorrenia.chats.ui.fragment.ChatFragment> {
		public mChatsPresenterBinder() {
			super("mChatsPresenter", PresenterType.LOCAL, null, ChatsPresenter.class);
		}

		@Override
		public void bind(ru.lorrenia.chats.ui.fragment.ChatFragment target, com.arellomobile.mvp.MvpPresenter presenter) {
			target.mChatsPresenter = (ChatsPresenter) presenter;
		}

		@Override
		public com.arellomobile.mvp.MvpPresenter<?> providePresenter(ru.lorrenia.chats.ui.fragment.ChatFragment delegated) {
			return new ChatsPresenter();
		}
	}

	/**
	 * Same pattern, for mConversationPresenter.
	 */
	public class mConversationPresenterBinder extends PresenterField<ru.lorrenia.chats.ui.fragment.ChatFragment> {
		public mConversationPresenterBinder() {
			super("mConversationPresenter", PresenterType.LOCAL, null, ConversationPresenter.class);
		}

		@Override
		public void bind(ru.lorrenia.chats.ui.fragment.ChatFragment target, com.arellomobile.mvp.MvpPresenter presenter) {
			target.mConversationPresenter = (ConversationPresenter) presenter;
		}

		@Override
		public com.arellomobile.mvp.MvpPresenter<?> providePresenter(ru.lorrenia.chats.ui.fragment.ChatFragment delegated) {
			return new ConversationPresenter();
		}
	}

	/**
	 * Same pattern, for mContactPresenter.
	 */
	public class mContactPresenterBinder extends PresenterField<ru.lorrenia.chats.ui.fragment.ChatFragment> {
		public mContactPresenterBinder() {
			super("mContactPresenter", PresenterType.LOCAL, null, ContactPresenter.class);
		}

		@Override
		public void bind(ru.lorrenia.chats.ui.fragment.ChatFragment target, com.arellomobile.mvp.MvpPresenter presenter) {
			target.mContactPresenter = (ContactPresenter) presenter;
		}

		@Override
		public com.arellomobile.mvp.MvpPresenter<?> providePresenter(ru.lorrenia.chats.ui.fragment.ChatFragment delegated) {
			return new ContactPresenter();
		}
	}

	/**
	 * Same pattern, for mFilesPresenter.
	 */
	public class mFilesPresenterBinder extends PresenterField<ru.lorrenia.chats.ui.fragment.ChatFragment> {
		public mFilesPresenterBinder() {
			super("mFilesPresenter", PresenterType.LOCAL, null, FilesPresenter.class);
		}

		@Override
		public void bind(ru.lorrenia.chats.ui.fragment.ChatFragment target, com.arellomobile.mvp.MvpPresenter presenter) {
			target.mFilesPresenter = (FilesPresenter) presenter;
		}

		@Override
		public com.arellomobile.mvp.MvpPresenter<?> providePresenter(ru.lorrenia.chats.ui.fragment.ChatFragment delegated) {
			return new FilesPresenter();
		}
	}

	@Override
	public List<PresenterField<ru.lorrenia.chats.ui.fragment.ChatFragment>> getPresenterFields() {
		// Builds a new list and new descriptors on every call. The order is chat, chats,
		// conversation, contact, files.
		List<PresenterField<ru.lorrenia.chats.ui.fragment.ChatFragment>> presenters = new ArrayList<>();
		presenters.add(new mChatPresenterBinder());
		presenters.add(new mChatsPresenterBinder());
		presenters.add(new mConversationPresenterBinder());
		presenters.add(new mContactPresenterBinder());
		presenters.add(new mFilesPresenterBinder());
		return presenters;
	}

}
