/*
 * Dagger injector for ConversationFormPresenter that writes a Context and a ConversationsService
 * from its two providers into the mContext and mConversationsService fields the presenter
 * inherits. Values are fetched from the providers on every injectMembers call. A null presenter
 * throws a NullPointerException before anything is written.
 */
package ru.lorrenia.conversation.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.conversation.app.ConversationsService;

public final class ConversationFormPresenter_MembersInjector
		implements MembersInjector<ConversationFormPresenter> {
	private final Provider<Context> mContextProvider;
	private final Provider<ConversationsService> mConversationsServiceProvider;

	public ConversationFormPresenter_MembersInjector(
			Provider<Context> mContextProvider, Provider<ConversationsService> mConversationsServiceProvider) {
		// The asserts apply only with assertions enabled; create just forwards to this
		// constructor.
		assert mContextProvider != null;
		this.mContextProvider = mContextProvider;
		assert mConversationsServiceProvider != null;
		this.mConversationsServiceProvider = mConversationsServiceProvider;
	}

	public static MembersInjector<ConversationFormPresenter> create(
			Provider<Context> mContextProvider, Provider<ConversationsService> mConversationsServiceProvider) {
		return new ConversationFormPresenter_MembersInjector(mContextProvider, mConversationsServiceProvider);
	}

	@Override
	public void injectMembers(ConversationFormPresenter instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mContext = mContextProvider.get();
		instance.mConversationsService = mConversationsServiceProvider.get();
	}
}
