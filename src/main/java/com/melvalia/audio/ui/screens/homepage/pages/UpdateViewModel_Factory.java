/*
 * Creates UpdateViewModel instances. get() draws an Application and an AlbumRepository from the
 * stored providers and gives them to newInstance, which runs the constructor. create() is the
 * static way to build the factory from providers, and newInstance builds a view model from values
 * already in hand.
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
public final class UpdateViewModel_Factory implements Factory<UpdateViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<AlbumRepository> albumRepositoryProvider;

  public UpdateViewModel_Factory(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
  }

  @Override
  public UpdateViewModel get() {
    // Each call constructs a fresh UpdateViewModel, since this factory caches nothing.
    return newInstance(contextProvider.get(), albumRepositoryProvider.get());
  }

  public static UpdateViewModel_Factory create(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    return new UpdateViewModel_Factory(contextProvider, albumRepositoryProvider);
  }

  public static UpdateViewModel newInstance(Application context, AlbumRepository albumRepository) {
    return new UpdateViewModel(context, albumRepository);
  }
}
