/*
 * Builds the conversations HTTP interface from the Retrofit instance that the included
 * RetrofitModule provides, and hands Dagger one shared instance per component.
 */
package ru.lorrenia.conversation.di.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

import ru.lorrenia.conversation.app.ConversationsApi;
import ru.lorrenia.di.modules.RetrofitModule;

@Module(includes = RetrofitModule.class)
public class ApiConversationsModule {

    @Provides
    @Singleton
    ConversationsApi provideConversationsApi(Retrofit retrofit) {
        return retrofit.create(ConversationsApi.class);
    }
}
