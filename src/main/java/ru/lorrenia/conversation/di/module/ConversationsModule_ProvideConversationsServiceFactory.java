/*
 * Dagger factory for ConversationsService: get resolves the conversations interface through its
 * provider, hands it to ConversationsModule and rejects null. create builds a factory for wiring,
 * while the static proxy calls the module method directly with an interface the caller already
 * holds, skipping the provider.
 */
package ru.lorrenia.conversation.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrenia.conversation.app.ConversationsApi;
import ru.lorrenia.conversation.app.ConversationsService;

public final class ConversationsModule_ProvideConversationsServiceFactory
        implements Factory<ConversationsService> {
    private final ConversationsModule module;

    private final Provider<ConversationsApi> conversationsApiProvider;

    public ConversationsModule_ProvideConversationsServiceFactory(
            ConversationsModule module, Provider<ConversationsApi> conversationsApiProvider) {
        // Assertions are active only when the JVM enables them, so these checks may not run.
        assert module != null;
        this.module = module;
        assert conversationsApiProvider != null;
        this.conversationsApiProvider = conversationsApiProvider;
    }

    @Override
    public ConversationsService get() {
        // Each get resolves the provider first, so the interface is obtained before the service is
        // constructed; a null service throws NullPointerException.
        return Preconditions.checkNotNull(
                module.provideConversationsService(conversationsApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConversationsService> create(
            ConversationsModule module, Provider<ConversationsApi> conversationsApiProvider) {
        return new ConversationsModule_ProvideConversationsServiceFactory(
                module, conversationsApiProvider);
    }

    /** Proxies {@link ConversationsModule#provideConversationsService(ConversationsApi)}. */
    public static ConversationsService proxyProvideConversationsService(
            ConversationsModule instance, ConversationsApi conversationsApi) {
        return instance.provideConversationsService(conversationsApi);
    }
}
