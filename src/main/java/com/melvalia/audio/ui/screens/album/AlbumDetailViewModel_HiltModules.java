/*
 * Registers AlbumDetailViewModel with Hilt through two Dagger modules that share its fully
 * qualified class name as a key.
 */
package com.melvalia.audio.ui.screens.album;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AlbumDetailViewModel_HiltModules {
  private AlbumDetailViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Places the view model into the HiltViewModelMap under its class name, so a lookup by that
     * string returns it as a ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvalia.audio.ui.screens.album.AlbumDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AlbumDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Same string as the StringKey above, and it is added to the HiltViewModelMap key set.
      return "com.melvalia.audio.ui.screens.album.AlbumDetailViewModel";
    }
  }
}
