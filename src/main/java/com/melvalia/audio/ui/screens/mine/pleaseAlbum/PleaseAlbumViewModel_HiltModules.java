/*
 * Registers PleaseAlbumViewModel with Hilt's ViewModel lookup, using the class's fully qualified
 * name as the key. BindsModule puts the injected instance into the ViewModel map under that key.
 * KeyModule adds the same name to the key set, so the two string literals have to stay identical.
 */
package com.melvalia.audio.ui.screens.mine.pleaseAlbum;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PleaseAlbumViewModel_HiltModules {
  private PleaseAlbumViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvalia.audio.ui.screens.mine.pleaseAlbum.PleaseAlbumViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PleaseAlbumViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melvalia.audio.ui.screens.mine.pleaseAlbum.PleaseAlbumViewModel";
    }
  }
}
