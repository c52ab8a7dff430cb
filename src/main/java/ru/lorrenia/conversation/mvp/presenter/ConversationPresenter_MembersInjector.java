/*
 * Fills ConversationPresenter's injected fields from three Providers: Context,
 * ConversationsService and FilesService. create and the constructor only store the providers.
 * injectMembers calls get on a provider for each field it sets, including the hidden copies in
 * BaseConversationsPresenter. Each static inject method sets one field of the subclass only.
 */
package ru.lorrenia.conversation.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.conversation.app.ConversationsService;
import ru.lorrenia.conversation.app.FilesService;

public final class ConversationPresenter_MembersInjector
        implements MembersInjector<ConversationPresenter> {
  private final Provider<Context> mContextProvider;
  private final Provider<ConversationsService> mConversationsServiceProvider;
  private final Provider<FilesService> mFilesServiceProvider;

  public ConversationPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ConversationsService> mConversationsServiceProvider,
      Provider<FilesService> mFilesServiceProvider) {
    // The assert checks only run when assertions are enabled. Otherwise a null provider is stored
    // and fails later, at get.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mConversationsServiceProvider != null;
    this.mConversationsServiceProvider = mConversationsServiceProvider;
    assert mFilesServiceProvider != null;
    this.mFilesServiceProvider = mFilesServiceProvider;
  }

  public static MembersInjector<ConversationPresenter> create(
      Provider<Context> mContextProvider,
      Provider<ConversationsService> mConversationsServiceProvider,
      Provider<FilesService> mFilesServiceProvider) {
    return new ConversationPresenter_MembersInjector(
        mContextProvider, mConversationsServiceProvider, mFilesServiceProvider);
  }

  @Override
  public void injectMembers(ConversationPresenter instance) {
    // A null instance throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class declares fields with the same names, which are hidden here
    ((BaseConversationsPresenter) instance).mContext = mContextProvider.get();
    ((BaseConversationsPresenter) instance).mConversationsService = mConversationsServiceProvider.get();
    // The Context and ConversationsService providers are each called twice, once per copy of the
    // field, so the two copies can hold different objects if a provider does not return the same
    // one each time.
    instance.mContext = mContextProvider.get();
    instance.mConversationsService = mConversationsServiceProvider.get();
    instance.mFilesService = mFilesServiceProvider.get();
  }

  /**
   * Sets only the subclass's mContext and leaves the base-class copy as it was, as do the two
   * methods below for their fields.
   */
  public static void injectMContext(
      ConversationPresenter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMConversationsService(
      ConversationPresenter instance, Provider<ConversationsService> mConversationsServiceProvider) {
    instance.mConversationsService = mConversationsServiceProvider.get();
  }

  public static void injectMFilesService(
      ConversationPresenter instance, Provider<FilesService> mFilesServiceProvider) {
    instance.mFilesService = mFilesServiceProvider.get();
  }
}
