/*
 * Supplies GeoSearchService by passing the ApiGeo from its provider into
 * GeoModule.provideGeoService; create is the static way to build one.
 */
package ru.lorrenia.tour.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrenia.tour.app.GeoSearchService;

public final class GeoModule_ProvideGeoServiceFactory implements Factory<GeoSearchService> {
  private final GeoModule module;
  private final Provider<ApiGeo> apiGeoProvider;

  public GeoModule_ProvideGeoServiceFactory(GeoModule module,
      Provider<ApiGeo> apiGeoProvider) {
    // Only enforced with JVM assertions enabled; without them a null argument is kept and fails
    // later in get().
    assert module != null;
    this.module = module;
    assert apiGeoProvider != null;
    this.apiGeoProvider = apiGeoProvider;
  }

  @Override
  public GeoSearchService get() {
    // Asks the provider and the module afresh on each get(), holding no instance itself; a null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGeoService(apiGeoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeoSearchService> create(GeoModule module,
      Provider<ApiGeo> apiGeoProvider) {
    return new GeoModule_ProvideGeoServiceFactory(module, apiGeoProvider);
  }
}
