/*
 * Dagger module that supplies one ContactApi per component, built from the Retrofit instance the
 * included RetrofitModule provides.
 */
package ru.lorrenia.contacts.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

import ru.lorrenia.contacts.app.ContactApi;
import ru.lorrenia.di.modules.RetrofitModule;

@Module(includes = RetrofitModule.class)
public class ApiContactModule {

    @Singleton
    @Provides
    public ContactApi provideContactApi(Retrofit retrofit) {
        return retrofit.create(ContactApi.class);
    }
}
