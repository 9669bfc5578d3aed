/*
 * Registers FeedbackViewModel with Hilt's view-model lookup. BindsModule maps its fully qualified
 * class name to the view model, and KeyModule adds that name to the key set.
 */
package com.melvalia.audio.ui.screens.mine.feedback;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FeedbackViewModel_HiltModules {
  private FeedbackViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvalia.audio.ui.screens.mine.feedback.FeedbackViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FeedbackViewModel vm);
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
      // This string literal must track the class's real package and name by hand.
      return "com.melvalia.audio.ui.screens.mine.feedback.FeedbackViewModel";
    }
  }
}
