/*
 * Creates SearchViewModel objects for Dagger from an Application provider and a SearchRepository
 * provider, both stored at construction. Every get() call reads the two providers and passes the
 * values to newInstance, which calls the constructor. The factory holds no instance of its own, so
 * any reuse of the arguments is decided by the providers.
 */
package com.melvalia.audio.ui.screens.search;

import android.app.Application;

import com.melvalia.audio.repositories.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  public SearchViewModel_Factory(Provider<Application> contextProvider,
      Provider<SearchRepository> searchRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // Both values are fetched fresh from the providers on each call, Application before
    // SearchRepository, matching the constructor's parameter order.
    return newInstance(contextProvider.get(), searchRepositoryProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<Application> contextProvider,
      Provider<SearchRepository> searchRepositoryProvider) {
    return new SearchViewModel_Factory(contextProvider, searchRepositoryProvider);
  }

  /**
   * Callers that already have both arguments can use newInstance directly and bypass the
   * providers.
   */
  public static SearchViewModel newInstance(Application context,
      SearchRepository searchRepository) {
    return new SearchViewModel(context, searchRepository);
  }
}
