/*
 * Presents KeyModule.provide() as a Dagger Factory of String, backed by a single stateless
 * instance that create() returns every time.
 */
package com.melvalia.audio.ui.screens.announcer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnnouncerAlbumPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AnnouncerAlbumPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Since provide() returns a literal, the null check never triggers, and callers always get the
    // view model's class name.
    return Preconditions.checkNotNullFromProvides(AnnouncerAlbumPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AnnouncerAlbumPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnnouncerAlbumPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
