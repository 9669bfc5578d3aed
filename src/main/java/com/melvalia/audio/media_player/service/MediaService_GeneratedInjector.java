/*
 * Declares the single method that fills dependencies into a MediaService that already exists.
 */
package com.melvalia.audio.media_player.service;

public interface MediaService_GeneratedInjector {
  void injectMediaService(MediaService mediaService);
}
