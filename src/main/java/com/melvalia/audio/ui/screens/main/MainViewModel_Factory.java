/*
 * Builds MainViewModel instances for dependency injection. create wraps three providers (the
 * application, the cloud repository and the notice repository). Each get call pulls one value from
 * every provider and passes them to newInstance, which calls the constructor directly.
 */
package com.melvalia.audio.ui.screens.main;

import android.app.Application;

import com.melvalia.audio.repositories.CloudRepository;
import com.melvalia.audio.repositories.NoticeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<CloudRepository> cloudRepositoryProvider;

  private final Provider<NoticeRepository> noticeRepositoryProvider;

  public MainViewModel_Factory(Provider<Application> contextProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<NoticeRepository> noticeRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.noticeRepositoryProvider = noticeRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // The providers are read again on every call, so whether two view models share a repository
    // depends on how each provider is scoped, not on this factory.
    return newInstance(contextProvider.get(), cloudRepositoryProvider.get(), noticeRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Application> contextProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<NoticeRepository> noticeRepositoryProvider) {
    return new MainViewModel_Factory(contextProvider, cloudRepositoryProvider, noticeRepositoryProvider);
  }

  // Builds a MainViewModel from instances the caller already holds, bypassing the providers
  // entirely.
  public static MainViewModel newInstance(Application context, CloudRepository cloudRepository,
      NoticeRepository noticeRepository) {
    return new MainViewModel(context, cloudRepository, noticeRepository);
  }
}
