/*
 * Presents TagAlbumPageViewModel's KeyModule key as a stateless Dagger Factory<String>. create()
 * always returns one shared instance, and get() delegates to provide(), which null-checks the
 * module's string before returning it.
 */
package com.melvalia.audio.ui.screens.tag;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TagAlbumPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TagAlbumPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TagAlbumPageViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder is initialised on the first create() call, and class initialisation runs only once,
   * so one instance serves every caller.
   */
  private static final class InstanceHolder {
    private static final TagAlbumPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TagAlbumPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
