/*
 * Wraps PlayHistoryPageViewModel_HiltModules.KeyModule.provide() as a Factory<String>. Both get()
 * and provide() end in the same null-checked module call, and create() returns a lazily built
 * singleton.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PlayHistoryPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayHistoryPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, because a provider
    // without @Nullable may not yield null.
    return Preconditions.checkNotNullFromProvides(PlayHistoryPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlayHistoryPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayHistoryPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
