package com.melvalia.audio.ui.screens.user.register;

import android.app.Application;

import com.melvalia.audio.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  // Holds providers instead of instances so each created view model gets its dependencies resolved
  // at creation time.
  private final Provider<Application> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public RegisterViewModel_Factory(Provider<Application> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  // Creates a new RegisterViewModel per call, passing the context and the user repository in that order.
  @Override
  public RegisterViewModel get() {
    return newInstance(contextProvider.get(), userRepositoryProvider.get());
  }

  public static RegisterViewModel_Factory create(Provider<Application> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RegisterViewModel_Factory(contextProvider, userRepositoryProvider);
  }

  // Direct construction path for callers that already have resolved dependencies.
  public static RegisterViewModel newInstance(Application context, UserRepository userRepository) {
    return new RegisterViewModel(context, userRepository);
  }
}
