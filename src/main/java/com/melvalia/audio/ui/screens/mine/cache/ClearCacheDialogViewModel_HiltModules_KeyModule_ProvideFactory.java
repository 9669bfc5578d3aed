/*
 * Exposes the ClearCacheDialogViewModel key string through a stateless factory. create always
 * returns the same instance, and get forwards to provide, which fetches the module's constant and
 * checks that it is not null.
 */
package com.melvalia.audio.ui.screens.mine.cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ClearCacheDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ClearCacheDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check throws if the module method returns null. The module method returns a string
    // literal, so the check passes.
    return Preconditions.checkNotNullFromProvides(ClearCacheDialogViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays creating the single instance until create first touches it, relying on
  // the JVM's one-time class initialization.
  private static final class InstanceHolder {
    private static final ClearCacheDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClearCacheDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
