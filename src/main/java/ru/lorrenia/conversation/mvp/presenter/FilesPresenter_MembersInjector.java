/*
 * Fills a FilesPresenter's mContext and mFilesService fields from two Dagger providers. Each
 * injectMembers call asks both providers again, so whether the same instances come back depends on
 * how those providers are scoped.
 */
package ru.lorrenia.conversation.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.conversation.app.FilesService;

public final class FilesPresenter_MembersInjector implements MembersInjector<FilesPresenter> {
  private final Provider<Context> mContextProvider;
  private final Provider<FilesService> mFilesServiceProvider;

  public FilesPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<FilesService> mFilesServiceProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider surfaces
    // at injection as a NullPointerException.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mFilesServiceProvider != null;
    this.mFilesServiceProvider = mFilesServiceProvider;
  }

  @Override
  public void injectMembers(FilesPresenter instance) {
    // Rejects a null target with a clear message before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mFilesService = mFilesServiceProvider.get();
  }

  public static MembersInjector<FilesPresenter> create(
      Provider<Context> mContextProvider,
      Provider<FilesService> mFilesServiceProvider) {
    return new FilesPresenter_MembersInjector(mContextProvider, mFilesServiceProvider);
  }
}
