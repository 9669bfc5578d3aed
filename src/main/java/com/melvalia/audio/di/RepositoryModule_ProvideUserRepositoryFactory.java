/*
 * Hands Dagger the UserRepository from RepositoryModule. get and the static provideUserRepository
 * call the module on each use and throw a NullPointerException if it returns null, while create
 * returns one shared factory.
 */
package com.melvalia.audio.di;

import com.melvalia.audio.repositories.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  @Override
  public UserRepository get() {
    return provideUserRepository();
  }

  public static RepositoryModule_ProvideUserRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserRepository provideUserRepository() {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideUserRepository());
  }

  /**
   * The shared factory is built on the first create call.
   */
  private static final class InstanceHolder {
    private static final RepositoryModule_ProvideUserRepositoryFactory INSTANCE = new RepositoryModule_ProvideUserRepositoryFactory();
  }
}
