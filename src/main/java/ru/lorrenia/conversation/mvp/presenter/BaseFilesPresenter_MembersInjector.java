/*
 * Dagger injector for BaseFilesPresenter that copies a Context and a FilesService from their
 * providers into the presenter's mContext and mFilesService fields. Each injectMembers call
 * fetches fresh values, and a null presenter throws before anything is assigned. create is a
 * static factory for the constructor, and the two static inject methods set one field each without
 * the null check.
 */
package ru.lorrenia.conversation.mvp.presenter;

import android.content.Context;

import com.arellomobile.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.conversation.app.FilesService;

public final class BaseFilesPresenter_MembersInjector<View extends MvpView>
		implements MembersInjector<BaseFilesPresenter<View>> {
	private final Provider<Context> mContextProvider;
	private final Provider<FilesService> mFilesServiceProvider;

	public BaseFilesPresenter_MembersInjector(
			Provider<Context> mContextProvider, Provider<FilesService> mFilesServiceProvider) {
		// As in the conversations injector, these asserts are skipped unless assertions are
		// enabled, so a null provider shows up only when get is called.
		assert mContextProvider != null;
		this.mContextProvider = mContextProvider;
		assert mFilesServiceProvider != null;
		this.mFilesServiceProvider = mFilesServiceProvider;
	}

	public static <View extends MvpView> MembersInjector<BaseFilesPresenter<View>> create(
			Provider<Context> mContextProvider, Provider<FilesService> mFilesServiceProvider) {
		return new BaseFilesPresenter_MembersInjector<View>(mContextProvider, mFilesServiceProvider);
	}

	@Override
	public void injectMembers(BaseFilesPresenter<View> instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mContext = mContextProvider.get();
		instance.mFilesService = mFilesServiceProvider.get();
	}

	public static <View extends MvpView> void injectMContext(
			BaseFilesPresenter<View> instance, Provider<Context> mContextProvider) {
		instance.mContext = mContextProvider.get();
	}

	public static <View extends MvpView> void injectMFilesService(
			BaseFilesPresenter<View> instance, Provider<FilesService> mFilesServiceProvider) {
		instance.mFilesService = mFilesServiceProvider.get();
	}
}
