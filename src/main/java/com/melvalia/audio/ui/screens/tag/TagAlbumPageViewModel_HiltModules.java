/*
 * Hooks TagAlbumPageViewModel into Hilt's ViewModel lookup. BindsModule maps the class's fully
 * qualified name to the injected instance. KeyModule adds the same name to the key set, so the two
 * string literals must remain equal.
 */
package com.melvalia.audio.ui.screens.tag;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TagAlbumPageViewModel_HiltModules {
  private TagAlbumPageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvalia.audio.ui.screens.tag.TagAlbumPageViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(TagAlbumPageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melvalia.audio.ui.screens.tag.TagAlbumPageViewModel";
    }
  }
}
