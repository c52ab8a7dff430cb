/*
 * Fills ChatsPresenter's injected fields from three providers: one for Context, one for
 * ProfileService and one for ConversationsService. The constructor and create only keep the
 * providers. Each injectMembers call asks them for values again, so whether instances are shared
 * depends on the providers' scope.
 */
package ru.lorrenia.chats.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.conversation.app.ConversationsService;
import ru.lorrenia.profile.mvp.service.ProfileService;

/**
 * Injects the base class fields plus the mContext that ChatsPresenter declares again.
 */
public final class ChatsPresenter_MembersInjector implements MembersInjector<ChatsPresenter> {
	private final Provider<Context> mContextProvider;

	private final Provider<ProfileService> mProfileServiceProvider;

	private final Provider<ConversationsService> mConversationsServiceProvider;

	public ChatsPresenter_MembersInjector(
			Provider<Context> mContextProvider,
			Provider<ProfileService> mProfileServiceProvider,
			Provider<ConversationsService> mConversationsServiceProvider) {
		// These asserts act only with assertions enabled; otherwise a null provider fails later,
		// inside injectMembers.
		assert mContextProvider != null;
		this.mContextProvider = mContextProvider;
		assert mProfileServiceProvider != null;
		this.mProfileServiceProvider = mProfileServiceProvider;
		assert mConversationsServiceProvider != null;
		this.mConversationsServiceProvider = mConversationsServiceProvider;
	}

	public static MembersInjector<ChatsPresenter> create(
			Provider<Context> mContextProvider,
			Provider<ProfileService> mProfileServiceProvider,
			Provider<ConversationsService> mConversationsServiceProvider) {
		return new ChatsPresenter_MembersInjector(mContextProvider, mProfileServiceProvider, mConversationsServiceProvider);
	}

	@Override
	public void injectMembers(ChatsPresenter instance) {
		// A null instance is rejected before any provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// ChatsPresenter hides the base class mContext, so both fields are set
		((BaseChatPresenter) instance).mContext = mContextProvider.get();
		instance.mProfileService = mProfileServiceProvider.get();
		instance.mConversationsService = mConversationsServiceProvider.get();
		// The context provider is asked twice, so the two context fields can hold different
		// objects if the provider returns a new one each time.
		instance.mContext = mContextProvider.get();
	}

	/**
	 * Sets only ChatsPresenter's own mContext and leaves the base class field untouched.
	 */
	public static void injectMContext(ChatsPresenter instance, Provider<Context> mContextProvider) {
		instance.mContext = mContextProvider.get();
	}
}
