/*
 * Declares the single call that injects dependencies into an AudioApp instance.
 */
package com.melvalia.audio;

public interface AudioApp_GeneratedInjector {
    void injectAudioApp(AudioApp audioApp);
}
