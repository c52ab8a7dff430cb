/*
 * Fills the injectable fields of a BaseChatPresenter from three providers, in the Dagger
 * members-injector form. create wraps the constructor. injectMembers asks each provider for a
 * value at call time and writes the context, then the profile service, then the conversations
 * service. The static injectM methods set one field each. The providers themselves are held rather
 * than their values, so every injection queries them again.
 */
package ru.lorrenia.chats.mvp.presenter;

import android.content.Context;

import com.arellomobile.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.conversation.app.ConversationsService;
import ru.lorrenia.profile.mvp.service.ProfileService;

public final class BaseChatPresenter_MembersInjector<View extends MvpView>
		implements
		MembersInjector<BaseChatPresenter<View>> {
	private final Provider<Context> mContextProvider;

	private final Provider<ProfileService> mProfileServiceProvider;

	private final Provider<ConversationsService> mConversationsServiceProvider;

	public BaseChatPresenter_MembersInjector (
			Provider<Context> mContextProvider,
			Provider<ProfileService> mProfileServiceProvider,
			Provider<ConversationsService> mConversationsServiceProvider) {
		// Asserts run only when the JVM enables assertions; otherwise a null provider is stored
		// and the NullPointerException comes later, at get().
		assert mContextProvider != null;
		this.mContextProvider = mContextProvider;
		assert mProfileServiceProvider != null;
		this.mProfileServiceProvider = mProfileServiceProvider;
		assert mConversationsServiceProvider != null;
		this.mConversationsServiceProvider = mConversationsServiceProvider;
	}

	public static <View extends MvpView> MembersInjector<BaseChatPresenter<View>> create (
			Provider<Context> mContextProvider,
			Provider<ProfileService> mProfileServiceProvider,
			Provider<ConversationsService> mConversationsServiceProvider) {
		return new BaseChatPresenter_MembersInjector<View>(mContextProvider,
				mProfileServiceProvider, mConversationsServiceProvider);
	}

	@Override
	public void injectMembers (BaseChatPresenter<View> instance) {
		// A null instance is rejected before any provider is queried.
		if (instance == null) {
			throw new NullPointerException ("Cannot inject members into a null reference");
		}
		instance.mContext = mContextProvider.get ();
		instance.mProfileService = mProfileServiceProvider.get ();
		instance.mConversationsService = mConversationsServiceProvider.get ();
	}

	/**
	 * The static single-field setters let a caller inject one dependency without building an
	 * injector instance.
	 */
	public static <View extends MvpView> void
	injectMContext (
			BaseChatPresenter<View> instance,
			Provider<Context> mContextProvider) {
		instance.mContext = mContextProvider.get ();
	}

	public static <View extends MvpView> void
	injectMProfileService (
			BaseChatPresenter<View> instance,
			Provider<ProfileService> mProfileServiceProvider) {
		instance.mProfileService = mProfileServiceProvider.get ();
	}

	public static <View extends MvpView> void
	injectMConversationsService (
			BaseChatPresenter<View> instance,
			Provider<ConversationsService> mConversationsServiceProvider) {
		instance.mConversationsService = mConversationsServiceProvider.get ();
	}
}
