/*
 * Supplies Dagger with the V2 ResumesApi. Each get call asks the Retrofit provider for an instance
 * and passes it to ApiResumesV2Module.provideResumesApi. The static create method wires the module
 * and the provider into a new factory.
 */
package ru.lorrenia.resume.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.lorrenia.resume.app.ResumesApi;

public final class ApiResumesV2Module_ProvideResumesApiFactory
        implements Factory<ResumesApi> {
    private final ApiResumesV2Module module;
    private final Provider<Retrofit> retrofitProvider;

    public ApiResumesV2Module_ProvideResumesApiFactory(ApiResumesV2Module module, Provider<Retrofit> retrofitProvider) {
        // These asserts only run when the JVM has assertions enabled.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ResumesApi get() {
        // If the module returns null, this throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideResumesApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ResumesApi> create(ApiResumesV2Module module, Provider<Retrofit> retrofitProvider) {
        return new ApiResumesV2Module_ProvideResumesApiFactory(module, retrofitProvider);
    }
}
