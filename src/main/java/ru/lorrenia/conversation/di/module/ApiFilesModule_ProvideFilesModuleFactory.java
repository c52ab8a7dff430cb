/*
 * Dagger factory for the files interface: each get call fetches a Retrofit, asks ApiFilesModule to
 * build the interface, and fails on null.
 */
package ru.lorrenia.conversation.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.lorrenia.conversation.app.FilesApi;

public final class ApiFilesModule_ProvideFilesModuleFactory implements Factory<FilesApi> {
    private final ApiFilesModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiFilesModule_ProvideFilesModuleFactory(
            ApiFilesModule module, Provider<Retrofit> retrofitProvider) {
        // Checked only under enabled JVM assertions; with them off, null arguments pass silently.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FilesApi get() {
        // The module method runs on every get call; nothing is cached here, and a null result
        // throws NullPointerException.
        return Preconditions.checkNotNull(
                module.provideFilesModule(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FilesApi> create(
            ApiFilesModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiFilesModule_ProvideFilesModuleFactory(module, retrofitProvider);
    }
}
