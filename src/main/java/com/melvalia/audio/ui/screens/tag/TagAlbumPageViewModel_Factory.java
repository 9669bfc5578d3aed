/*
 * Creates TagAlbumPageViewModel objects for Dagger from two providers stored by the constructor,
 * one for the Application and one for the AlbumRepository. Each get() call reads both providers
 * and passes the results to newInstance, which invokes the constructor. No instance is cached, so
 * whether calls share arguments depends on the providers' scoping.
 */
package com.melvalia.audio.ui.screens.tag;

import android.app.Application;

import com.melvalia.audio.repositories.AlbumRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagAlbumPageViewModel_Factory implements Factory<TagAlbumPageViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<AlbumRepository> albumRepositoryProvider;

  public TagAlbumPageViewModel_Factory(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
  }

  @Override
  public TagAlbumPageViewModel get() {
    // Both providers are queried on every call, first Application and then AlbumRepository, in
    // constructor order.
    return newInstance(contextProvider.get(), albumRepositoryProvider.get());
  }

  /**
   * create() is the static equivalent of the public constructor, and newInstance builds directly
   * from arguments already in hand.
   */
  public static TagAlbumPageViewModel_Factory create(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    return new TagAlbumPageViewModel_Factory(contextProvider, albumRepositoryProvider);
  }

  public static TagAlbumPageViewModel newInstance(Application context,
      AlbumRepository albumRepository) {
    return new TagAlbumPageViewModel(context, albumRepository);
  }
}
