/*
 * Hooks HomeViewModel into Hilt's view model registry. KeyModule adds the class name string to the
 * @HiltViewModelMap.KeySet set. BindsModule places the HomeViewModel into the @HiltViewModelMap
 * map under the same string key.
 */
package com.melvalia.audio.ui.screens.homepage.pages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @Module
  @SuppressWarnings({
      "KotlinInternal",
      "KotlinInternalInJava"
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // The returned name must stay identical to the @StringKey in BindsModule below.
      return "com.melvalia.audio.ui.screens.homepage.pages.HomeViewModel";
    }
  }

  @Module
  @SuppressWarnings({
      "KotlinInternal",
      "KotlinInternalInJava"
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvalia.audio.ui.screens.homepage.pages.HomeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(HomeViewModel vm);
  }
}
