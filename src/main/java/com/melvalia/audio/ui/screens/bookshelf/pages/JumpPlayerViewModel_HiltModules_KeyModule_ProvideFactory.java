/*
 * Supplies the JumpPlayerViewModel key string to Dagger through one shared factory that delegates
 * to KeyModule.provide.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JumpPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static JumpPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide returns null, because a value from a @Provides method may not be null
    // here.
    return Preconditions.checkNotNullFromProvides(JumpPlayerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating the single instance until create() first reads it, and the
   * JVM initializes it only once.
   */
  private static final class InstanceHolder {
    private static final JumpPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JumpPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
