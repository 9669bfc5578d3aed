/*
 * Builds MediaPlayerViewModel instances for Dagger from two providers, one for the Application and
 * one for an AlbumRepository. Each get() takes one value from each provider and hands both to
 * newInstance, which calls the constructor in that argument order.
 */
package com.melvalia.audio.ui.screens.player;

import android.app.Application;

import com.melvalia.audio.repositories.AlbumRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaPlayerViewModel_Factory implements Factory<MediaPlayerViewModel> {
  /**
   * Supplies the Application that is passed as the view model's context argument.
   */
  private final Provider<Application> contextProvider;

  private final Provider<AlbumRepository> albumRepositoryProvider;

  public MediaPlayerViewModel_Factory(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
  }

  @Override
  public MediaPlayerViewModel get() {
    // Both providers are queried on every call. The Application goes first, which matches the
    // constructor's parameter order.
    return newInstance(contextProvider.get(), albumRepositoryProvider.get());
  }

  public static MediaPlayerViewModel_Factory create(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    return new MediaPlayerViewModel_Factory(contextProvider, albumRepositoryProvider);
  }

  public static MediaPlayerViewModel newInstance(Application context,
      AlbumRepository albumRepository) {
    return new MediaPlayerViewModel(context, albumRepository);
  }
}
