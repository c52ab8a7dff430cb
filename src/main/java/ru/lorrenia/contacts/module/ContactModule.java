/*
 * Dagger module that supplies one ContactService per component, wrapping the ContactApi from the
 * included ApiContactModule.
 */
package ru.lorrenia.contacts.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.lorrenia.contacts.app.ContactApi;
import ru.lorrenia.contacts.mvp.service.ContactService;

@Module(includes = ApiContactModule.class)
public class ContactModule {

    @Singleton
    @Provides
    public ContactService provideContactService(ContactApi contactApi) {
        return new ContactService (contactApi);
    }
}
