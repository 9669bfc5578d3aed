/*
 * Produces AnnouncerAlbumPageViewModel instances from an Application provider and an
 * AlbumRepository provider. create() keeps the providers, and get() obtains one value from each
 * and hands them to newInstance, which invokes the constructor.
 */
package com.melvalia.audio.ui.screens.announcer;

import android.app.Application;

import com.melvalia.audio.repositories.AlbumRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnouncerAlbumPageViewModel_Factory implements Factory<AnnouncerAlbumPageViewModel> {
  /**
   * Consulted on each get(), so the Application passed in comes from this provider every time.
   */
  private final Provider<Application> contextProvider;

  private final Provider<AlbumRepository> albumRepositoryProvider;

  public AnnouncerAlbumPageViewModel_Factory(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
  }

  @Override
  public AnnouncerAlbumPageViewModel get() {
    // Nothing is resolved until here. Every call reads both providers afresh and constructs a
    // separate view model instead of reusing one.
    return newInstance(contextProvider.get(), albumRepositoryProvider.get());
  }

  public static AnnouncerAlbumPageViewModel_Factory create(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    return new AnnouncerAlbumPageViewModel_Factory(contextProvider, albumRepositoryProvider);
  }

  /**
   * Skips the providers when a caller already has the Application and the repository.
   */
  public static AnnouncerAlbumPageViewModel newInstance(Application context,
      AlbumRepository albumRepository) {
    return new AnnouncerAlbumPageViewModel(context, albumRepository);
  }
}
