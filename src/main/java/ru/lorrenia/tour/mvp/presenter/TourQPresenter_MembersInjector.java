/*
 * Injects the Context field of a TourQPresenter from a provider. injectMembers throws on a null
 * instance, while the static injectMContext writes the field without that check.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TourQPresenter_MembersInjector implements MembersInjector<TourQPresenter> {
  private final Provider<Context> mContextProvider;

  public TourQPresenter_MembersInjector(Provider<Context> mContextProvider) {
    // The assert holds only with assertions enabled; otherwise a null provider fails at the first
    // get().
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<TourQPresenter> create(Provider<Context> mContextProvider) {
    return new TourQPresenter_MembersInjector(mContextProvider);
  }

  @Override
  public void injectMembers(TourQPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
  }

  public static void injectMContext(
      TourQPresenter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }
}
