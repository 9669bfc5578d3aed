/*
 * Exposes the MineNoticeViewModel key string through a stateless factory. create hands out one
 * shared instance, and get forwards to provide, which fetches the module's constant and checks it
 * is not null.
 */
package com.melvalia.audio.ui.screens.mine.notice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MineNoticeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MineNoticeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The check throws if the module method returns null. The module returns a string literal, so
    // it passes.
    return Preconditions.checkNotNullFromProvides(MineNoticeViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class defers building the single instance until create is first called, relying on
  // the JVM's one-time class initialization.
  private static final class InstanceHolder {
    private static final MineNoticeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MineNoticeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
