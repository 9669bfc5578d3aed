/*
 * Creates PlayHistoryPageViewModel objects on request. get() asks contextProvider for an
 * Application and albumRepositoryProvider for an AlbumRepository, then passes both to newInstance,
 * which invokes the constructor. create() turns two providers into this factory, and newInstance
 * serves code that already has the arguments.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages;

import android.app.Application;

import com.melvalia.audio.repositories.AlbumRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PlayHistoryPageViewModel_Factory implements Factory<PlayHistoryPageViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<AlbumRepository> albumRepositoryProvider;

  public PlayHistoryPageViewModel_Factory(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
  }

  @Override
  public PlayHistoryPageViewModel get() {
    // Lookups happen per call rather than in the constructor, so neither provider is touched until
    // the first view model is requested.
    return newInstance(contextProvider.get(), albumRepositoryProvider.get());
  }

  public static PlayHistoryPageViewModel_Factory create(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    return new PlayHistoryPageViewModel_Factory(contextProvider, albumRepositoryProvider);
  }

  public static PlayHistoryPageViewModel newInstance(Application context,
      AlbumRepository albumRepository) {
    return new PlayHistoryPageViewModel(context, albumRepository);
  }
}
