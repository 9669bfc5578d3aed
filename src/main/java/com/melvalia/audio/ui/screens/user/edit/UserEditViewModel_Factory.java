/*
 * Builds UserEditViewModel for Dagger from two providers, one for the Application and one for
 * UserRepository. create() wraps the providers, get() resolves them and calls newInstance(), which
 * calls the constructor.
 */
package com.melvalia.audio.ui.screens.user.edit;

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
public final class UserEditViewModel_Factory implements Factory<UserEditViewModel> {
  // Providers are stored instead of values, so each get() resolves them again.
  private final Provider<Application> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public UserEditViewModel_Factory(Provider<Application> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  // Creates a new UserEditViewModel per call, passing the context and the user repository in that order.
  @Override
  public UserEditViewModel get() {
    return newInstance(contextProvider.get(), userRepositoryProvider.get());
  }

  // Each call makes a new factory; nothing is cached here.
  public static UserEditViewModel_Factory create(Provider<Application> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UserEditViewModel_Factory(contextProvider, userRepositoryProvider);
  }

  // Lets a caller build the view model directly from ready values, without any providers.
  public static UserEditViewModel newInstance(Application context, UserRepository userRepository) {
    return new UserEditViewModel(context, userRepository);
  }
}
