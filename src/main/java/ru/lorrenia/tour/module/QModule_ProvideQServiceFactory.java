/*
 * Supplies QSearchService by passing the ApiQ from its provider into QModule.provideQService;
 * create is the static way to build one.
 */
package ru.lorrenia.tour.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrenia.tour.app.QSearchService;

public final class QModule_ProvideQServiceFactory implements Factory<QSearchService> {
  private final QModule module;
  private final Provider<ApiQ> apiQProvider;

  public QModule_ProvideQServiceFactory(QModule module, Provider<ApiQ> apiQProvider) {
    // Active only with JVM assertions enabled; otherwise a null argument is stored and fails later
    // in get().
    assert module != null;
    this.module = module;
    assert apiQProvider != null;
    this.apiQProvider = apiQProvider;
  }

  @Override
  public QSearchService get() {
    // Runs the module method on every get() with nothing cached here; a null return throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideQService(apiQProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QSearchService> create(QModule module, Provider<ApiQ> apiQProvider) {
    return new QModule_ProvideQServiceFactory(module, apiQProvider);
  }
}
