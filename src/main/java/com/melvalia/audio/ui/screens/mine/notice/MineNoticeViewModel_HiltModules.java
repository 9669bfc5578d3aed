/*
 * Registers MineNoticeViewModel with Hilt's view-model lookup. BindsModule keys the view model by
 * its fully qualified class name in a map, and KeyModule puts the same name into the key set.
 */
package com.melvalia.audio.ui.screens.mine.notice;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MineNoticeViewModel_HiltModules {
  private MineNoticeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvalia.audio.ui.screens.mine.notice.MineNoticeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MineNoticeViewModel vm);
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
      // This plain literal is not tied to the class, so it goes stale if MineNoticeViewModel
      // moves.
      return "com.melvalia.audio.ui.screens.mine.notice.MineNoticeViewModel";
    }
  }
}
