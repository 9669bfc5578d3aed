/*
 * Supplies each repository to Hilt for ViewModel injection, built with its no-argument
 * constructor.
 */
package com.melvalia.audio.di

import com.melvalia.audio.repositories.AlbumRepository
import com.melvalia.audio.repositories.CloudRepository
import com.melvalia.audio.repositories.NoticeRepository
import com.melvalia.audio.repositories.SearchRepository
import com.melvalia.audio.repositories.UserRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
object RepositoryModule {

    /**
     * With no scope annotation, every injection point calls the provider again and gets a fresh
     * repository rather than a shared one.
     */
    @Provides
    fun provideSearchRepository() = SearchRepository()

    @Provides
    fun provideAlbumRepository() = AlbumRepository()

    @Provides
    fun provideUserRepository() = UserRepository()

    @Provides
    fun provideCloudRepository() = CloudRepository()

    @Provides
    fun provideNoticeRepository() = NoticeRepository()
}
