/*
 * Builds ClearCacheDialogViewModel instances for dependency injection. The view model's only
 * dependency is the application. create wraps a provider for it, and each get call fetches the
 * application and passes it to newInstance.
 */
package com.melvalia.audio.ui.screens.mine.cache;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ClearCacheDialogViewModel_Factory implements Factory<ClearCacheDialogViewModel> {
  private final Provider<Application> contextProvider;

  public ClearCacheDialogViewModel_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ClearCacheDialogViewModel get() {
    // Every call yields a new view model. Keeping one instance across configuration changes is
    // left to whatever caches view models above this factory.
    return newInstance(contextProvider.get());
  }

  public static ClearCacheDialogViewModel_Factory create(Provider<Application> contextProvider) {
    return new ClearCacheDialogViewModel_Factory(contextProvider);
  }

  // Constructs the view model directly from an application the caller already has.
  public static ClearCacheDialogViewModel newInstance(Application context) {
    return new ClearCacheDialogViewModel(context);
  }
}
