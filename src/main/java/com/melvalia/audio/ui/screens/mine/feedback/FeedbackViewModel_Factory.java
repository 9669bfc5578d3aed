/*
 * Builds FeedbackViewModel instances for dependency injection. create stores providers for the
 * application and the user repository. Each get call asks both providers for a value and passes
 * the pair to newInstance, which calls the constructor.
 */
package com.melvalia.audio.ui.screens.mine.feedback;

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
public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public FeedbackViewModel_Factory(Provider<Application> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // Providers are queried on each call, so the repository's lifetime comes from its own binding
    // scope rather than from this factory.
    return newInstance(contextProvider.get(), userRepositoryProvider.get());
  }

  public static FeedbackViewModel_Factory create(Provider<Application> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FeedbackViewModel_Factory(contextProvider, userRepositoryProvider);
  }

  // Builds a FeedbackViewModel from ready instances without involving any Provider.
  public static FeedbackViewModel newInstance(Application context, UserRepository userRepository) {
    return new FeedbackViewModel(context, userRepository);
  }
}
