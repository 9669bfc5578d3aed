/*
 * Creates UpdateDialogViewModel objects for Dagger from a single Application provider. get() reads
 * that provider on each call and passes the value to newInstance, which calls the constructor.
 * create() is a static alternative to the public constructor.
 */
package com.melvalia.audio.ui.screens.update;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateDialogViewModel_Factory implements Factory<UpdateDialogViewModel> {
  private final Provider<Application> contextProvider;

  public UpdateDialogViewModel_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateDialogViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static UpdateDialogViewModel_Factory create(Provider<Application> contextProvider) {
    return new UpdateDialogViewModel_Factory(contextProvider);
  }

  /**
   * newInstance builds the ViewModel directly from an Application the caller already holds,
   * bypassing the provider.
   */
  public static UpdateDialogViewModel newInstance(Application context) {
    return new UpdateDialogViewModel(context);
  }
}
