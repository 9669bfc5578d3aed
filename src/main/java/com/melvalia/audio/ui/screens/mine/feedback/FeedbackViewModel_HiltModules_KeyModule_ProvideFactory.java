/*
 * Exposes the FeedbackViewModel key string through a stateless factory. create returns a single
 * shared instance, and get delegates to provide, which reads KeyModule.provide and rejects a null
 * result.
 */
package com.melvalia.audio.ui.screens.mine.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FeedbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws on a null result. Here the module method returns a constant,
    // so the check passes.
    return Preconditions.checkNotNullFromProvides(FeedbackViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is loaded only on first use of create, giving a lazily built single instance
  // without explicit locking.
  private static final class InstanceHolder {
    private static final FeedbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
