/*
 * Builds MineViewModel instances for dependency injection. create stores providers for the
 * application, the user repository and the cloud repository. Each get call asks every provider for
 * a value and hands the three to newInstance, which calls the constructor directly.
 */
package com.melvalia.audio.ui.screens.mine;

import android.app.Application;

import com.melvalia.audio.repositories.CloudRepository;
import com.melvalia.audio.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MineViewModel_Factory implements Factory<MineViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CloudRepository> cloudRepositoryProvider;

  public MineViewModel_Factory(Provider<Application> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CloudRepository> cloudRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.cloudRepositoryProvider = cloudRepositoryProvider;
  }

  @Override
  public MineViewModel get() {
    // Arguments are fetched in constructor order: application, user repository, cloud repository.
    // Swapping two providers of the same type would still compile, so the order must be kept.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), cloudRepositoryProvider.get());
  }

  public static MineViewModel_Factory create(Provider<Application> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CloudRepository> cloudRepositoryProvider) {
    return new MineViewModel_Factory(contextProvider, userRepositoryProvider, cloudRepositoryProvider);
  }

  // Builds a MineViewModel from instances the caller already holds, without going through any
  // Provider.
  public static MineViewModel newInstance(Application context, UserRepository userRepository,
      CloudRepository cloudRepository) {
    return new MineViewModel(context, userRepository, cloudRepository);
  }
}
