/*
 * Supplies Dagger with a ResumesService. Each get call takes a ResumesApi from its provider and
 * hands it to ResumesModule.provideResumesService. The static create method pairs the module with
 * that provider.
 */
package ru.lorrenia.resume.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrenia.resume.app.ResumesApi;
import ru.lorrenia.resume.app.ResumesService;

public final class ResumesModule_ProvideResumesServiceFactory
        implements Factory<ResumesService> {
    private final ResumesModule module;
    private final Provider<ResumesApi> resumesApiProvider;

    public ResumesModule_ProvideResumesServiceFactory(ResumesModule module, Provider<ResumesApi> resumesApiProvider) {
        // These asserts only run when the JVM has assertions enabled.
        assert module != null;
        this.module = module;
        assert resumesApiProvider != null;
        this.resumesApiProvider = resumesApiProvider;
    }

    @Override
    public ResumesService get() {
        // If the module returns null, this throws NullPointerException with the message below
        // instead of passing null on.
        return Preconditions.checkNotNull(
                module.provideResumesService(resumesApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ResumesService> create(ResumesModule module, Provider<ResumesApi> resumesApiProvider) {
        return new ResumesModule_ProvideResumesServiceFactory(module, resumesApiProvider);
    }
}
