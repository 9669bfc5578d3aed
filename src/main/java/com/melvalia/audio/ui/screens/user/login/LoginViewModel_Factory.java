/*
 * Makes LoginViewModel objects for Dagger from a provider of the Application and a provider of
 * UserRepository. create() wraps both, and get() resolves them and hands the results to
 * newInstance(), which calls the constructor.
 */
package com.melvalia.audio.ui.screens.user.login;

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
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  // Both providers are kept instead of resolved values, so each get() asks them again.
  private final Provider<Application> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LoginViewModel_Factory(Provider<Application> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  // Creates a new LoginViewModel per call, passing the context and the user repository in that order.
  @Override
  public LoginViewModel get() {
    return newInstance(contextProvider.get(), userRepositoryProvider.get());
  }

  // Returns a new factory on every call, with no caching.
  public static LoginViewModel_Factory create(Provider<Application> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LoginViewModel_Factory(contextProvider, userRepositoryProvider);
  }

  // Builds the view model straight from ready values, so no providers are needed.
  public static LoginViewModel newInstance(Application context, UserRepository userRepository) {
    return new LoginViewModel(context, userRepository);
  }
}
