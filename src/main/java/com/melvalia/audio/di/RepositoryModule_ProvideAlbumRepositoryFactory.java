/*
 * Hands out the AlbumRepository made by the RepositoryModule singleton through Dagger's Factory
 * interface, using one shared stateless factory object.
 */
package com.melvalia.audio.di;

import com.melvalia.audio.repositories.AlbumRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideAlbumRepositoryFactory implements Factory<AlbumRepository> {
  @Override
  public AlbumRepository get() {
    return provideAlbumRepository();
  }

  public static RepositoryModule_ProvideAlbumRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlbumRepository provideAlbumRepository() {
    // Each call asks the module again with no caching here, and a null result throws instead of
    // being returned.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideAlbumRepository());
  }

  private static final class InstanceHolder {
    /**
     * Holder idiom: the instance is built when create() first touches this class.
     */
    private static final RepositoryModule_ProvideAlbumRepositoryFactory INSTANCE = new RepositoryModule_ProvideAlbumRepositoryFactory();
  }
}
