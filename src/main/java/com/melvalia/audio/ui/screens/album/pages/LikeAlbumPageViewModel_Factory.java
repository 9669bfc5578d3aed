/*
 * Creates LikeAlbumPageViewModel objects from an Application provider and an AlbumRepository
 * provider. create() just stores the two providers, and get() pulls a value from each and passes
 * both to newInstance, which calls the constructor.
 */
package com.melvalia.audio.ui.screens.album.pages;

import android.app.Application;

import com.melvalia.audio.repositories.AlbumRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikeAlbumPageViewModel_Factory implements Factory<LikeAlbumPageViewModel> {
  private final Provider<Application> contextProvider;

  /**
   * Queried on every get(), so the repository's sharing follows whatever this provider does.
   */
  private final Provider<AlbumRepository> albumRepositoryProvider;

  public LikeAlbumPageViewModel_Factory(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
  }

  @Override
  public LikeAlbumPageViewModel get() {
    // The providers are read only here, so dependencies are resolved at request time, and each
    // call returns a new view model rather than a cached one.
    return newInstance(contextProvider.get(), albumRepositoryProvider.get());
  }

  public static LikeAlbumPageViewModel_Factory create(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    return new LikeAlbumPageViewModel_Factory(contextProvider, albumRepositoryProvider);
  }

  /**
   * Direct path for callers that already have both arguments and need no providers.
   */
  public static LikeAlbumPageViewModel newInstance(Application context,
      AlbumRepository albumRepository) {
    return new LikeAlbumPageViewModel(context, albumRepository);
  }
}
