/*
 * Provides the SearchRepository from the RepositoryModule singleton through Dagger's Factory
 * interface, with create() always returning the same stateless factory.
 */
package com.melvalia.audio.di;

import com.melvalia.audio.repositories.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  @Override
  public SearchRepository get() {
    return provideSearchRepository();
  }

  public static RepositoryModule_ProvideSearchRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchRepository provideSearchRepository() {
    // Every call goes back to the module because this class caches nothing, and
    // checkNotNullFromProvides turns a null result into an exception.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideSearchRepository());
  }

  private static final class InstanceHolder {
    /**
     * Built lazily on the first create() call, since the holder class loads only then.
     */
    private static final RepositoryModule_ProvideSearchRepositoryFactory INSTANCE = new RepositoryModule_ProvideSearchRepositoryFactory();
  }
}
