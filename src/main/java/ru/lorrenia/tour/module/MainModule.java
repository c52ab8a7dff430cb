/*
 * Dagger module with no bindings; it adds nothing to the graph.
 */
package ru.lorrenia.tour.module;

import dagger.Module;

@Module
public class MainModule {
}
