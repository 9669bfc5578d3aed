/*
 * Produces CategoryViewModel instances. The constructor only stores an Application provider and an
 * AlbumRepository provider, and get() resolves both at call time before handing them to
 * newInstance. Callers build the factory through create(), while newInstance builds a view model
 * directly from ready arguments.
 */
package com.melvalia.audio.ui.screens.category;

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
public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<AlbumRepository> albumRepositoryProvider;

  public CategoryViewModel_Factory(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
  }

  @Override
  public CategoryViewModel get() {
    // Java evaluates the arguments left to right, so the Application is fetched before the
    // repository on every call.
    return newInstance(contextProvider.get(), albumRepositoryProvider.get());
  }

  public static CategoryViewModel_Factory create(Provider<Application> contextProvider,
      Provider<AlbumRepository> albumRepositoryProvider) {
    return new CategoryViewModel_Factory(contextProvider, albumRepositoryProvider);
  }

  public static CategoryViewModel newInstance(Application context,
      AlbumRepository albumRepository) {
    // The argument order matches the CategoryViewModel constructor: the Application first, then
    // the repository.
    return new CategoryViewModel(context, albumRepository);
  }
}
