/*
 * Exposes RepositoryModule's NoticeRepository as a Dagger Factory, where get() and the static
 * provideNoticeRepository() take the same path to the module.
 */
package com.melvalia.audio.di;

import com.melvalia.audio.repositories.NoticeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideNoticeRepositoryFactory implements Factory<NoticeRepository> {
  @Override
  public NoticeRepository get() {
    return provideNoticeRepository();
  }

  public static RepositoryModule_ProvideNoticeRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoticeRepository provideNoticeRepository() {
    // Nothing is stored, so each request asks the module anew, and a null from the module throws
    // here rather than reaching a caller.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideNoticeRepository());
  }

  private static final class InstanceHolder {
    /**
     * Class-loading makes this single factory appear only when create() first reads it.
     */
    private static final RepositoryModule_ProvideNoticeRepositoryFactory INSTANCE = new RepositoryModule_ProvideNoticeRepositoryFactory();
  }
}
