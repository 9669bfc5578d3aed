/*
 * Creates PleaseAlbumViewModel objects on request from Dagger. The constructor stores two
 * providers. Each get() call asks both providers for a value and passes the pair to newInstance,
 * which runs the ViewModel constructor. Nothing is cached here, so whether repeated calls share an
 * Application or UserRepository depends only on how those providers are scoped.
 */
package com.melvalia.audio.ui.screens.mine.pleaseAlbum;

import android.app.Application;

import com.melvalia.audio.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PleaseAlbumViewModel_Factory implements Factory<PleaseAlbumViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public PleaseAlbumViewModel_Factory(Provider<Application> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PleaseAlbumViewModel get() {
    // Both providers are read on every call, Application first and then UserRepository, in the
    // order the ViewModel constructor takes them.
    return newInstance(contextProvider.get(), userRepositoryProvider.get());
  }

  public static PleaseAlbumViewModel_Factory create(Provider<Application> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PleaseAlbumViewModel_Factory(contextProvider, userRepositoryProvider);
  }

  /**
   * newInstance lets a caller that already holds both arguments build the ViewModel without going
   * through the providers.
   */
  public static PleaseAlbumViewModel newInstance(Application context,
      UserRepository userRepository) {
    return new PleaseAlbumViewModel(context, userRepository);
  }
}
