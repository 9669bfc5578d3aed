/*
 * Supplies BookshelfPageViewModel objects to Dagger. The two stored providers are read on each
 * get(), and the Application and AlbumRepository they return go to newInstance, which calls the
 * view model's constructor in that order. The static create() wraps a pair of providers in a
 * factory, while newInstance serves callers that already hold both arguments.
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
public final class BookshelfPageViewModel_Factory implements Factory<BookshelfPageViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<AlbumRepository> albumRepositoryProvider;

  public BookshelfPageViewModel_Factory(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
  }

  @Override
  public BookshelfPageViewModel get() {
    // Both providers are queried on every call and newInstance uses new, so each get() returns a
    // distinct view model even if the providers hand back shared dependencies.
    return newInstance(contextProvider.get(), albumRepositoryProvider.get());
  }

  public static BookshelfPageViewModel_Factory create(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    return new BookshelfPageViewModel_Factory(contextProvider, albumRepositoryProvider);
  }

  public static BookshelfPageViewModel newInstance(Application context,
      AlbumRepository albumRepository) {
    return new BookshelfPageViewModel(context, albumRepository);
  }
}
