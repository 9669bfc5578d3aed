/*
 * Exposes KeyModule's key string as a stateless Dagger Factory<String>. create() always returns
 * one shared instance. get() and the static provide() both return the module's string after a
 * non-null check.
 */
package com.melvalia.audio.ui.screens.mine.pleaseAlbum;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PleaseAlbumViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PleaseAlbumViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PleaseAlbumViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised on the first create() call, and JVM class initialisation runs
   * once, so only one instance is ever built.
   */
  private static final class InstanceHolder {
    private static final PleaseAlbumViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PleaseAlbumViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
