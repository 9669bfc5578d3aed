/*
 * Wraps TrackPlayerViewModel's KeyModule.provide() in a Dagger Factory<String> with no state.
 * create() hands out one shared instance, and get() delegates to provide(), which null-checks the
 * module's key before returning it.
 */
package com.melvalia.audio.ui.screens.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TrackPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TrackPlayerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder is loaded only when create() first touches it, and class initialisation happens
   * once, so a single instance exists.
   */
  private static final class InstanceHolder {
    private static final TrackPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
