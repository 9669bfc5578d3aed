package com.melvalia.audio;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.HiltAndroidApp annotated class.
 * Without the Hilt Gradle plugin's bytecode transform, AudioApp extends it directly.
 */
public abstract class Hilt_AudioApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set on the first hiltInternalInject call and never cleared, so injection happens at most once
   * per instance.
   */
  private boolean injected = false;

  // The singleton component is built lazily, on the first generatedComponent() call, by the
  // component manager; the application itself is the context the component hands out.
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAudioApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_AudioApp.this))
          .build();
    }
  });

  /**
   * Final, so every lookup gets this one manager and its single component.
   */
  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  /**
   * Returns the same component on every call once the manager has built it.
   */
  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injects before super.onCreate. A subclass's onCreate therefore sees its injected fields once
    // its own super call returns.
    hiltInternalInject();
    super.onCreate();
  }

  // Injects once: a second onCreate (or a subclass calling this again) does nothing.
  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // AudioApp extends Hilt_AudioApp
      ((AudioApp_GeneratedInjector) generatedComponent()).injectAudioApp(UnsafeCasts.<AudioApp>unsafeCast(this));
    }
  }
}
