/*
 * Fills ConversationsPresenter's injected Context and ConversationsService from two Providers.
 * injectMembers calls get on a provider for each field it sets, including the hidden copies in
 * BaseConversationsPresenter. The static inject methods set only the subclass's fields.
 */
package ru.lorrenia.conversation.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.conversation.app.ConversationsService;

public final class ConversationsPresenter_MembersInjector
        implements MembersInjector<ConversationsPresenter> {
  private final Provider<Context> mContextProvider;
  private final Provider<ConversationsService> mConversationsServiceProvider;

  public ConversationsPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ConversationsService> mConversationsServiceProvider) {
    // The assert checks run only when assertions are enabled. Otherwise a null provider is stored
    // and fails later, at get.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mConversationsServiceProvider != null;
    this.mConversationsServiceProvider = mConversationsServiceProvider;
  }

  public static MembersInjector<ConversationsPresenter> create(
      Provider<Context> mContextProvider,
      Provider<ConversationsService> mConversationsServiceProvider) {
    return new ConversationsPresenter_MembersInjector(
        mContextProvider, mConversationsServiceProvider);
  }

  @Override
  public void injectMembers(ConversationsPresenter instance) {
    // A null instance throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class declares fields with the same names, which are hidden here
    ((BaseConversationsPresenter) instance).mContext = mContextProvider.get();
    ((BaseConversationsPresenter) instance).mConversationsService = mConversationsServiceProvider.get();
    // Each provider is called once per copy of the field, so the base and subclass copies can
    // differ if a provider does not return the same object each time.
    instance.mContext = mContextProvider.get();
    instance.mConversationsService = mConversationsServiceProvider.get();
  }

  public static void injectMContext(
      ConversationsPresenter instance, Provider<Context> mContextProvider) {
    // Sets only the subclass's field and leaves the base-class copy unchanged, as does
    // injectMConversationsService below.
    instance.mContext = mContextProvider.get();
  }

  public static void injectMConversationsService(
      ConversationsPresenter instance, Provider<ConversationsService> mConversationsServiceProvider) {
    instance.mConversationsService = mConversationsServiceProvider.get();
  }
}
