/*
 * Dagger injector that fills the mContext and mConversationsService fields of a
 * BaseConversationsPresenter from two providers. injectMembers asks each provider for a value on
 * every call, so the presenter gets whatever scoping the providers give. It writes the fields
 * directly, so they must not be private and must be visible from this package. A null presenter is
 * rejected with a NullPointerException before any field is written. The static inject methods each
 * set one field and skip that null check.
 */
package ru.lorrenia.conversation.mvp.presenter;

import android.content.Context;

import com.arellomobile.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.conversation.app.ConversationsService;

public final class BaseConversationsPresenter_MembersInjector<View extends MvpView>
		implements MembersInjector<BaseConversationsPresenter<View>> {
	private final Provider<Context> mContextProvider;
	private final Provider<ConversationsService> mConversationsServiceProvider;

	public BaseConversationsPresenter_MembersInjector(
			Provider<Context> mContextProvider, Provider<ConversationsService> mConversationsServiceProvider) {
		// These asserts run only when assertions are enabled; otherwise a null provider is stored
		// and fails with a NullPointerException on its first get call.
		assert mContextProvider != null;
		this.mContextProvider = mContextProvider;
		assert mConversationsServiceProvider != null;
		this.mConversationsServiceProvider = mConversationsServiceProvider;
	}

	public static <View extends MvpView> MembersInjector<BaseConversationsPresenter<View>> create(
			Provider<Context> mContextProvider, Provider<ConversationsService> mConversationsServiceProvider) {
		return new BaseConversationsPresenter_MembersInjector<View>(mContextProvider, mConversationsServiceProvider);
	}

	@Override
	public void injectMembers(BaseConversationsPresenter<View> instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mContext = mContextProvider.get();
		instance.mConversationsService = mConversationsServiceProvider.get();
	}

	public static <View extends MvpView> void injectMContext(
			BaseConversationsPresenter<View> instance, Provider<Context> mContextProvider) {
		instance.mContext = mContextProvider.get();
	}

	public static <View extends MvpView> void injectMConversationsService(
			BaseConversationsPresenter<View> instance, Provider<ConversationsService> mConversationsServiceProvider) {
		instance.mConversationsService = mConversationsServiceProvider.get();
	}
}
