package com.melvalia.audio.media_player.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. Without the Hilt Gradle plugin's bytecode transform, MediaService extends it directly.
 */
public abstract class Hilt_MediaService extends Service implements GeneratedComponentManagerHolder {
  /**
   * volatile so the double-checked read below sees a fully built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against a second injection if inject is called again.
   */
  private boolean injected = false;

  // Fields are injected before the subclass's onCreate body runs.
  @CallSuper
  @Override
  public void onCreate() {
    // Injects before super.onCreate, so the subclass's fields are set before its own onCreate body
    // runs.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // The unlocked check keeps later calls cheap, and the locked recheck builds only one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // MediaService extends Hilt_MediaService
      ((MediaService_GeneratedInjector) this.generatedComponent()).injectMediaService(UnsafeCasts.<MediaService>unsafeCast(this));
    }
  }
}
