/*
 * Implements Dagger's MembersInjector to fill the mContext and mQSearchService fields of a
 * BaseQPresenter from two stored providers. injectMembers rejects a null target and then writes
 * both fields from fresh provider values. The two static helpers each write one field from a
 * provider passed in, with no null check on the instance.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.content.Context;

import com.arellomobile.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.tour.app.QSearchService;

public final class BaseQPresenter_MembersInjector<View extends MvpView>
		implements MembersInjector<BaseQPresenter<View>> {
	private final Provider<Context> mContextProvider;
	private final Provider<QSearchService> mQSearchServiceProvider;

	public BaseQPresenter_MembersInjector(
			Provider<Context> mContextProvider,
			Provider<QSearchService> mQSearchServiceProvider) {
		// The null checks hold only when assertions are enabled. Without them, a null provider is
		// accepted and fails later inside injectMembers.
		assert mContextProvider != null;
		this.mContextProvider = mContextProvider;
		assert mQSearchServiceProvider != null;
		this.mQSearchServiceProvider = mQSearchServiceProvider;
	}

	public static <View extends MvpView> MembersInjector<BaseQPresenter<View>> create(
			Provider<Context> mContextProvider,
			Provider<QSearchService> mQSearchServiceProvider) {
		return new BaseQPresenter_MembersInjector<View>(
				mContextProvider, mQSearchServiceProvider);
	}

	@Override
	public void injectMembers(BaseQPresenter<View> instance) {
		// A null target throws before either provider is consulted, so no provider is called for
		// nothing.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mContext = mContextProvider.get();
		instance.mQSearchService = mQSearchServiceProvider.get();
	}

	public static <View extends MvpView> void injectMContext(
			BaseQPresenter<View> instance, Provider<Context> mContextProvider) {
		instance.mContext = mContextProvider.get();
	}

	/**
	 * Writes mQSearchService alone. mContext is left as it was.
	 */
	public static <View extends MvpView> void injectMQSearchService(
			BaseQPresenter<View> instance, Provider<QSearchService> mQSearchServiceProvider) {
		instance.mQSearchService = mQSearchServiceProvider.get();
	}
}
