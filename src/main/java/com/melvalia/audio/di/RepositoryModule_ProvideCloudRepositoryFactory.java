/*
 * Supplies the CloudRepository from the RepositoryModule singleton as a Dagger Factory, via one
 * shared factory that keeps no state.
 */
package com.melvalia.audio.di;

import com.melvalia.audio.repositories.CloudRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideCloudRepositoryFactory implements Factory<CloudRepository> {
  @Override
  public CloudRepository get() {
    return provideCloudRepository();
  }

  public static RepositoryModule_ProvideCloudRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CloudRepository provideCloudRepository() {
    // No caching happens here, so every get() reaches the module again, and
    // checkNotNullFromProvides throws if that returns null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCloudRepository());
  }

  private static final class InstanceHolder {
    /**
     * The lone instance is built lazily, on the first create() call.
     */
    private static final RepositoryModule_ProvideCloudRepositoryFactory INSTANCE = new RepositoryModule_ProvideCloudRepositoryFactory();
  }
}
