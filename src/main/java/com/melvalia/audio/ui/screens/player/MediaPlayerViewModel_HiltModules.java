/*
 * Registers MediaPlayerViewModel with Hilt's view model lookup. BindsModule adds the instance to
 * the view model map under the class's fully qualified name, and KeyModule adds the same name to
 * the key set.
 */
package com.melvalia.audio.ui.screens.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MediaPlayerViewModel_HiltModules {
  private MediaPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvalia.audio.ui.screens.player.MediaPlayerViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MediaPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same string as the map key in BindsModule. The two must stay identical so that
     * lookup by name finds the binding.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melvalia.audio.ui.screens.player.MediaPlayerViewModel";
    }
  }
}
