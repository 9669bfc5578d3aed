/*
 * Connects TrackPlayerViewModel to Hilt's ViewModel lookup. BindsModule adds the injected instance
 * to the ViewModel map keyed by the fully qualified class name. KeyModule adds that same name to
 * the key set, so both literals must stay equal for the entries to refer to the same ViewModel.
 */
package com.melvalia.audio.ui.screens.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TrackPlayerViewModel_HiltModules {
  private TrackPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvalia.audio.ui.screens.player.TrackPlayerViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(TrackPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melvalia.audio.ui.screens.player.TrackPlayerViewModel";
    }
  }
}
