package com.melvalia.audio.ui.screens.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the constant key string. It holds no state, so one shared instance serves all
 * callers.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  // get() caches nothing: every call runs provide(), and so the module method, again.
  @Override
  public String get() {
    return provide();
  }

  // Always returns the same lazily created singleton from InstanceHolder.
  public static MediaPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws if the module method returns null, so a null key never reaches the key set.
  public static String provide() {
    // When the value is not null, checkNotNullFromProvides returns it unchanged.
    return Preconditions.checkNotNullFromProvides(MediaPlayerViewModel_HiltModules.KeyModule.provide());
  }

  // Lazy-holder idiom: the JVM creates INSTANCE on first access to this class, and class
  // initialization makes that thread-safe.
  private static final class InstanceHolder {
    private static final MediaPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediaPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
