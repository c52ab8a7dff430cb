/*
 * Sets the single @Inject Context field of a TourMainPresenter from the provider given at
 * construction. injectMembers rejects a null instance, while the static injectMContext writes the
 * field without checking it.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TourMainPresenter_MembersInjector implements MembersInjector<TourMainPresenter> {
  private final Provider<Context> mContextProvider;

  public TourMainPresenter_MembersInjector(Provider<Context> mContextProvider) {
    // Checked only with Java assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException at get().
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<TourMainPresenter> create(Provider<Context> mContextProvider) {
    return new TourMainPresenter_MembersInjector(mContextProvider);
  }

  @Override
  public void injectMembers(TourMainPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
  }

  public static void injectMContext(
      TourMainPresenter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }
}
