/*
 * Factory that builds a ContactService by passing a ContactApi from its provider into the module's
 * provider method.
 */
package ru.lorrenia.contacts.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrenia.contacts.app.ContactApi;
import ru.lorrenia.contacts.mvp.service.ContactService;

public final class ContactModule_ProvideContactServiceFactory
    implements Factory<ContactService> {
  private final ContactModule module;
  private final Provider<ContactApi> contactApiProvider;

  public ContactModule_ProvideContactServiceFactory(ContactModule module,
      Provider<ContactApi> contactApiProvider) {
    // Checked only with assertions enabled; with them off, a null module fails later, when get()
    // is called.
    assert module != null;
    this.module = module;
    assert contactApiProvider != null;
    this.contactApiProvider = contactApiProvider;
  }

  @Override
  public ContactService get() {
    // The ContactApi provider is asked on each call, and a null result from the module raises
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideContactService(contactApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactService> create(ContactModule module,
      Provider<ContactApi> contactApiProvider) {
    return new ContactModule_ProvideContactServiceFactory(module, contactApiProvider);
  }
}
