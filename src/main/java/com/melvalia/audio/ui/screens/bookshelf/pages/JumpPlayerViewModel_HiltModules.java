/*
 * Registers JumpPlayerViewModel with Hilt's view model lookup. BindsModule puts the instance into
 * a map keyed by the class's fully qualified name, and KeyModule adds that same name to a key set.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class JumpPlayerViewModel_HiltModules {
  private JumpPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must match the string returned by KeyModule.provide exactly. Renaming or moving
     * the class means changing both strings.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvalia.audio.ui.screens.bookshelf.pages.JumpPlayerViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(JumpPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melvalia.audio.ui.screens.bookshelf.pages.JumpPlayerViewModel";
    }
  }
}
