package com.melvalia.audio.ui.screens.user.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Groups the modules that register LoginViewModel. It is never instantiated.
 */
public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps LoginViewModel into the ViewModel map keyed by its fully qualified name. This must equal
     * the KeyModule string.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvalia.audio.ui.screens.user.login.LoginViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the matching class-name key to the set of available view model keys.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    @SuppressWarnings("KotlinInternal")
    public static String provide() {
      return "com.melvalia.audio.ui.screens.user.login.LoginViewModel";
    }
  }
}
