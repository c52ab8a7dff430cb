/*
 * Wraps the conversations HTTP interface, obtained through the included ApiConversationsModule, in
 * a ConversationsService kept as one instance per component.
 */
package ru.lorrenia.conversation.di.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.lorrenia.conversation.app.ConversationsApi;
import ru.lorrenia.conversation.app.ConversationsService;

@Module(includes = ApiConversationsModule.class)
public class ConversationsModule {

    @Provides
    @Singleton
    ConversationsService provideConversationsService(ConversationsApi conversationsApi) {
        return new ConversationsService(conversationsApi);
    }
}
