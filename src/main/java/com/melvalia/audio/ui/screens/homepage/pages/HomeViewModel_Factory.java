/*
 * Supplies HomeViewModel instances. The factory keeps an Application provider and an
 * AlbumRepository provider, resolves both inside get(), and forwards the pair to newInstance,
 * which constructs the view model. create() builds the factory from providers, while newInstance
 * skips the providers when the values are already known.
 */
package com.melvalia.audio.ui.screens.homepage.pages;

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
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<AlbumRepository> albumRepositoryProvider;

  public HomeViewModel_Factory(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // The context is resolved before the repository, which matches the constructor's parameter
    // order.
    return newInstance(contextProvider.get(), albumRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    return new HomeViewModel_Factory(contextProvider, albumRepositoryProvider);
  }

  public static HomeViewModel newInstance(Application context, AlbumRepository albumRepository) {
    return new HomeViewModel(context, albumRepository);
  }
}
