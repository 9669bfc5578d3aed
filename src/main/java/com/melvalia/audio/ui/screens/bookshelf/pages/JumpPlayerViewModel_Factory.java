/*
 * Builds JumpPlayerViewModel instances for Dagger. The factory holds a Provider for
 * AlbumRepository, and each get() takes a repository from it and passes it to newInstance, which
 * calls the constructor.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages;

import com.melvalia.audio.repositories.AlbumRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JumpPlayerViewModel_Factory implements Factory<JumpPlayerViewModel> {
  private final Provider<AlbumRepository> albumRepositoryProvider;

  public JumpPlayerViewModel_Factory(Provider<AlbumRepository> albumRepositoryProvider) {
    this.albumRepositoryProvider = albumRepositoryProvider;
  }

  @Override
  public JumpPlayerViewModel get() {
    // The provider is asked again on every call, so whether view models share one repository
    // depends on how that binding is scoped.
    return newInstance(albumRepositoryProvider.get());
  }

  public static JumpPlayerViewModel_Factory create(
      Provider<AlbumRepository> albumRepositoryProvider) {
    return new JumpPlayerViewModel_Factory(albumRepositoryProvider);
  }

  public static JumpPlayerViewModel newInstance(AlbumRepository albumRepository) {
    return new JumpPlayerViewModel(albumRepository);
  }
}
