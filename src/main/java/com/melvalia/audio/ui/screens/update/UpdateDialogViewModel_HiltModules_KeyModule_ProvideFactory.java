/*
 * Wraps UpdateDialogViewModel's KeyModule.provide() in a Dagger Factory<String> with no state.
 * create() returns one shared instance, and get() and the static provide() both return the
 * module's key after a non-null check.
 */
package com.melvalia.audio.ui.screens.update;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UpdateDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UpdateDialogViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder is loaded on the first create() call, and the JVM runs class initialisation once,
   * so only one instance is built.
   */
  private static final class InstanceHolder {
    private static final UpdateDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdateDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
