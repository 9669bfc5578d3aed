/*
 * Creates TrackPlayerViewModel objects for Dagger from two stored providers, one for the
 * Application and one for the AlbumRepository. Each get() call reads both providers and hands the
 * values to newInstance, which calls the constructor. The factory keeps no instance of its own, so
 * any sharing between calls comes from the providers' scoping.
 */
package com.melvalia.audio.ui.screens.player;

import android.app.Application;

import com.melvalia.audio.repositories.AlbumRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackPlayerViewModel_Factory implements Factory<TrackPlayerViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<AlbumRepository> albumRepositoryProvider;

  public TrackPlayerViewModel_Factory(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
  }

  @Override
  public TrackPlayerViewModel get() {
    // Providers are read in constructor order on every call, first Application and then
    // AlbumRepository.
    return newInstance(contextProvider.get(), albumRepositoryProvider.get());
  }

  /**
   * create() wires the same two providers as the public constructor, and newInstance skips
   * providers when the arguments are already in hand.
   */
  public static TrackPlayerViewModel_Factory create(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    return new TrackPlayerViewModel_Factory(contextProvider, albumRepositoryProvider);
  }

  public static TrackPlayerViewModel newInstance(Application context,
      AlbumRepository albumRepository) {
    return new TrackPlayerViewModel(context, albumRepository);
  }
}
