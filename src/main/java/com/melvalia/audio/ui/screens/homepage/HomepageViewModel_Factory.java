/*
 * Builds HomepageViewModel objects from a single dependency: get() pulls an Application from
 * contextProvider and passes it to newInstance, which calls the constructor.
 */
package com.melvalia.audio.ui.screens.homepage;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HomepageViewModel_Factory implements Factory<HomepageViewModel> {
  private final Provider<Application> contextProvider;

  public HomepageViewModel_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HomepageViewModel get() {
    // A new view model is created on each call, and only the Application comes from the provider.
    return newInstance(contextProvider.get());
  }

  public static HomepageViewModel_Factory create(Provider<Application> contextProvider) {
    return new HomepageViewModel_Factory(contextProvider);
  }

  public static HomepageViewModel newInstance(Application context) {
    return new HomepageViewModel(context);
  }
}
