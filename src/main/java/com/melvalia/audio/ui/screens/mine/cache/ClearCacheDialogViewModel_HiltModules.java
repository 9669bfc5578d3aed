/*
 * Registers ClearCacheDialogViewModel with Hilt's view-model lookup. BindsModule places it in a
 * map keyed by its fully qualified class name, and KeyModule adds that name to the key set.
 */
package com.melvalia.audio.ui.screens.mine.cache;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ClearCacheDialogViewModel_HiltModules {
  private ClearCacheDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvalia.audio.ui.screens.mine.cache.ClearCacheDialogViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ClearCacheDialogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    @SuppressWarnings("KotlinInternal")
    public static String provide() {
      // This string literal does not follow the class, so moving the view model to another package
      // leaves this name stale unless it is edited too.
      return "com.melvalia.audio.ui.screens.mine.cache.ClearCacheDialogViewModel";
    }
  }
}
