/*
 * Builds MineNoticeViewModel instances for dependency injection. create stores providers for the
 * application and the notice repository. Each get call takes one value from each provider and
 * passes both to newInstance, which calls the constructor.
 */
package com.melvalia.audio.ui.screens.mine.notice;

import android.app.Application;

import com.melvalia.audio.repositories.NoticeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MineNoticeViewModel_Factory implements Factory<MineNoticeViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<NoticeRepository> noticeRepositoryProvider;

  public MineNoticeViewModel_Factory(Provider<Application> contextProvider,
      Provider<NoticeRepository> noticeRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.noticeRepositoryProvider = noticeRepositoryProvider;
  }

  @Override
  public MineNoticeViewModel get() {
    // Both providers are read on every call, so whether the notice repository is shared depends on
    // how its binding is scoped elsewhere.
    return newInstance(contextProvider.get(), noticeRepositoryProvider.get());
  }

  public static MineNoticeViewModel_Factory create(Provider<Application> contextProvider,
      Provider<NoticeRepository> noticeRepositoryProvider) {
    return new MineNoticeViewModel_Factory(contextProvider, noticeRepositoryProvider);
  }

  // Builds a MineNoticeViewModel directly from ready instances, skipping the providers.
  public static MineNoticeViewModel newInstance(Application context,
      NoticeRepository noticeRepository) {
    return new MineNoticeViewModel(context, noticeRepository);
  }
}
