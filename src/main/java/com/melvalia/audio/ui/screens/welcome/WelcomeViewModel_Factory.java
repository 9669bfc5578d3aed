package com.melvalia.audio.ui.screens.welcome;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<Application> contextProvider;

  public WelcomeViewModel_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WelcomeViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static WelcomeViewModel_Factory create(Provider<Application> contextProvider) {
    return new WelcomeViewModel_Factory(contextProvider);
  }

  // Static path that skips the provider entirely.
  public static WelcomeViewModel newInstance(Application context) {
    return new WelcomeViewModel(context);
  }
}
