/*
 * Dagger factory for FilesService: get obtains the files interface from its provider, passes it to
 * FilesModule and refuses a null result; the static proxy makes the same module call without a
 * provider.
 */
package ru.lorrenia.conversation.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrenia.conversation.app.FilesApi;
import ru.lorrenia.conversation.app.FilesService;

public final class FilesModule_ProvideFilesServiceFactory implements Factory<FilesService> {
    private final FilesModule module;

    private final Provider<FilesApi> filesApiProvider;

    public FilesModule_ProvideFilesServiceFactory(
            FilesModule module, Provider<FilesApi> filesApiProvider) {
        // These guards run only with JVM assertions enabled.
        assert module != null;
        this.module = module;
        assert filesApiProvider != null;
        this.filesApiProvider = filesApiProvider;
    }

    @Override
    public FilesService get() {
        // Nothing is cached here, so each call runs the module method and builds a new
        // FilesService; a null return throws NullPointerException.
        return Preconditions.checkNotNull(
                module.provideFilesService(filesApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FilesService> create(
            FilesModule module, Provider<FilesApi> filesApiProvider) {
        return new FilesModule_ProvideFilesServiceFactory(module, filesApiProvider);
    }

    /** Proxies {@link FilesModule#provideFilesService(FilesApi)}. */
    public static FilesService proxyProvideFilesService(
            FilesModule instance, FilesApi filesApi) {
        return instance.provideFilesService(filesApi);
    }
}
