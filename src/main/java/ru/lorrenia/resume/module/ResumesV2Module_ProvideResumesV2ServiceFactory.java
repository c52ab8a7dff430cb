/*
 * Supplies Dagger with a ResumesV2Service. Each get call takes a ResumesApi from its provider and
 * hands it to ResumesV2Module.provideResumesV2Service. The static create method pairs the module
 * with that provider.
 */
package ru.lorrenia.resume.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrenia.resume.app.ResumesApi;
import ru.lorrenia.resume.app.ResumesV2Service;

public final class ResumesV2Module_ProvideResumesV2ServiceFactory
        implements Factory<ResumesV2Service> {
    private final ResumesV2Module module;
    private final Provider<ResumesApi> resumesApiProvider;

    public ResumesV2Module_ProvideResumesV2ServiceFactory(ResumesV2Module module, Provider<ResumesApi> resumesApiProvider) {
        // These asserts only run when the JVM has assertions enabled.
        assert module != null;
        this.module = module;
        assert resumesApiProvider != null;
        this.resumesApiProvider = resumesApiProvider;
    }

    @Override
    public ResumesV2Service get() {
        // If the module returns null, this throws NullPointerException with the message below
        // instead of passing null on.
        return Preconditions.checkNotNull(
                module.provideResumesV2Service(resumesApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ResumesV2Service> create(ResumesV2Module module, Provider<ResumesApi> resumesApiProvider) {
        return new ResumesV2Module_ProvideResumesV2ServiceFactory(module, resumesApiProvider);
    }
}
