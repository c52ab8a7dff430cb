/*
 * Fills the three @Inject fields that ContactListPresenter inherits, taking one value per field
 * from the providers given to its constructor.
 */
package ru.lorrenia.contacts.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.contacts.mvp.service.ContactService;
import ru.lorrenia.conversation.app.ConversationsService;

public final class ContactListPresenter_MembersInjector implements MembersInjector<ContactListPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<ContactService> mContactServiceProvider;

  private final Provider<ConversationsService> mConversationsServiceProvider;

  public ContactListPresenter_MembersInjector(Provider<Context> mContextProvider, Provider<ContactService> mContactServiceProvider, Provider<ConversationsService> mConversationsServiceProvider) {  
    // These checks on the providers run only when assertions are enabled.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mContactServiceProvider != null;
    this.mContactServiceProvider = mContactServiceProvider;
    assert mConversationsServiceProvider != null;
    this.mConversationsServiceProvider = mConversationsServiceProvider;
  }

  public static MembersInjector<ContactListPresenter> create(Provider<Context> mContextProvider, Provider<ContactService> mContactServiceProvider, Provider<ConversationsService> mConversationsServiceProvider) {  
      return new ContactListPresenter_MembersInjector(mContextProvider, mContactServiceProvider, mConversationsServiceProvider);
  }

  @Override
  public void injectMembers(ContactListPresenter instance) {  
    // A null presenter is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly in the same order as the base-class injectors. Each get()
    // may return a new or a shared object, depending on the provider.
    instance.mContext = mContextProvider.get();
    instance.mContactService = mContactServiceProvider.get();
    instance.mConversationsService = mConversationsServiceProvider.get();
  }
}
