/*
 * Declares the method that injects dependencies into a given MainActivity instance.
 */
package com.melvalia.audio.ui.screens.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
