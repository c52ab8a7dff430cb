/*
 * Factory that creates a ContactApi by calling the module's provider method with a Retrofit taken
 * from its provider.
 */
package ru.lorrenia.contacts.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.lorrenia.contacts.app.ContactApi;

public final class ApiContactModule_ProvideContactApiFactory implements Factory<ContactApi> {
  private final ApiContactModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiContactModule_ProvideContactApiFactory(ApiContactModule module,
      Provider<Retrofit> retrofitProvider) {
    // These assertions run only when the JVM has assertions enabled; otherwise a null argument is
    // stored without complaint.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContactApi get() {
    // Each call runs the module method again and throws NullPointerException with this message if
    // it returns null.
    return Preconditions.checkNotNull(
        module.provideContactApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactApi> create(ApiContactModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiContactModule_ProvideContactApiFactory(module, retrofitProvider);
  }
}
