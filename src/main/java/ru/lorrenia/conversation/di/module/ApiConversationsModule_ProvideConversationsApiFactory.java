/*
 * Dagger factory around ApiConversationsModule's provider method: each get call pulls a Retrofit
 * from its provider, passes it to the module and rejects a null result. The factory keeps no
 * instance of its own, so every get call runs the module method again.
 */
package ru.lorrenia.conversation.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.lorrenia.conversation.app.ConversationsApi;

public final class ApiConversationsModule_ProvideConversationsApiFactory
        implements Factory<ConversationsApi> {
    private final ApiConversationsModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiConversationsModule_ProvideConversationsApiFactory(
            ApiConversationsModule module, Provider<Retrofit> retrofitProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
        // stored unchecked.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ConversationsApi get() {
        // A null from the module method raises NullPointerException with this message instead of
        // reaching injection sites.
        return Preconditions.checkNotNull(
                module.provideConversationsApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConversationsApi> create(
            ApiConversationsModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiConversationsModule_ProvideConversationsApiFactory(module, retrofitProvider);
    }

    /** Proxies {@link ApiConversationsModule#provideConversationsApi(Retrofit)}. */
    public static ConversationsApi proxyProvideConversationsApi(
            ApiConversationsModule instance, Retrofit retrofit) {
        return instance.provideConversationsApi(retrofit);
    }
}
