/*
 * Dagger members injector for ContactPresenter: it holds one provider each for Context,
 * ContactService and ConversationsService, and injectMembers takes a value from each provider and
 * writes it into the presenter's mContext, mContactService and mConversationsService fields.
 * Create is a static factory with the same arguments as the constructor.
 */
package ru.lorrenia.contacts.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.contacts.mvp.service.ContactService;
import ru.lorrenia.conversation.app.ConversationsService;

public final class ContactPresenter_MembersInjector implements MembersInjector<ContactPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ContactService> mContactServiceProvider;

  private final Provider<ConversationsService> mConversationsServiceProvider;

  public ContactPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ContactService> mContactServiceProvider,
      Provider<ConversationsService> mConversationsServiceProvider) {
    // Java asserts run only when assertions are enabled at run time; otherwise a null provider is
    // stored and only fails when injectMembers calls get on it.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mContactServiceProvider != null;
    this.mContactServiceProvider = mContactServiceProvider;
    assert mConversationsServiceProvider != null;
    this.mConversationsServiceProvider = mConversationsServiceProvider;
  }

  @Override
  public void injectMembers(ContactPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Get is called on every injection, so whether two presenters share a service object depends
    // on how the provider is bound.
    instance.mContext = mContextProvider.get();
    instance.mContactService = mContactServiceProvider.get();
    instance.mConversationsService = mConversationsServiceProvider.get();
  }

  public static MembersInjector<ContactPresenter> create(
      Provider<Context> mContextProvider,
      Provider<ContactService> mContactServiceProvider,
      Provider<ConversationsService> mConversationsServiceProvider) {
    return new ContactPresenter_MembersInjector(
        mContextProvider, mContactServiceProvider, mConversationsServiceProvider);
  }
}
