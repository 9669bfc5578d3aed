/*
 * Registers UpdateDialogViewModel with Hilt's ViewModel lookup. BindsModule enters the injected
 * instance into the ViewModel map under the fully qualified class name. KeyModule adds that same
 * name to the key set, so the two literals must stay identical.
 */
package com.melvalia.audio.ui.screens.update;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UpdateDialogViewModel_HiltModules {
  private UpdateDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvalia.audio.ui.screens.update.UpdateDialogViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(UpdateDialogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melvalia.audio.ui.screens.update.UpdateDialogViewModel";
    }
  }
}
