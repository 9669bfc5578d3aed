/*
 * Backs the clear-cache dialog: the UI sends ClearCacheAction values to dispatch and reads the
 * resulting ClearCacheUIState from uiState. LoadCacheSize and ClearCache work on the same five
 * locations: three subfolders under FileUtils.getCacheFileDir, plus the app's external cache dir
 * and its external Download files dir. Both do their file work in coroutines on Dispatchers.IO.
 * LoadCacheSize fills in sizes per category, ClearCache deletes everything, zeroes the sizes and
 * raises isClear, and ResetClearFlag lowers that flag again.
 */
package com.melvalia.audio.ui.screens.mine.cache

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.core.ext.flowbus.postEventValue
import com.melvalia.audio.core.net.ApiServiceFactory
import com.melvalia.audio.core.utils.FileUtils
import com.melvalia.audio.image.ImageManager
import com.melvalia.audio.media_player.MediaPlayerManager
import java.io.File
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ClearCacheDialogViewModel @Inject constructor(
    private val context: Application
) : ViewModel() {

    /**
     * Every action changes state through update, which copies the previous snapshot, so fields an
     * action does not touch keep their values.
     */
    private val _uiState = MutableStateFlow(ClearCacheUIState())

    val uiState: StateFlow<ClearCacheUIState> = _uiState.asStateFlow()

    /**
     * Only ResetClearFlag completes before this returns; the other two actions launch in
     * viewModelScope and finish later, and they are cancelled when the ViewModel is cleared.
     */
    fun dispatch(action: ClearCacheAction) {
        when (action) {
            ClearCacheAction.ClearCache -> {
                viewModelScope.launch(Dispatchers.IO) {
                    val apiDir = File(
                        FileUtils.getCacheFileDir(context),
                        ApiServiceFactory.cacheDir
                    )
                    val imageCacheDir = File(
                        FileUtils.getCacheFileDir(context),
                        ImageManager.cacheDir
                    )
                    val mediaDir = File(
                        FileUtils.getCacheFileDir(context),
                        MediaPlayerManager.cacheDir
                    )
                    // Either of these can be null, for example when external storage is
                    // unavailable; the ?.path calls then pass null to FileUtils.delete.
                    val otherCacheDir = context.externalCacheDir
                    val otherFilesDir = context.getExternalFilesDir("Download")

                    // Deletions run in order inside one try, so if one throws, the later folders
                    // are not deleted, the failure toast is posted and the state keeps its old
                    // sizes and isClear.
                    try {
                        FileUtils.delete(apiDir.path)
                        FileUtils.delete(imageCacheDir.path)
                        FileUtils.delete(mediaDir.path)
                        FileUtils.delete(otherCacheDir?.path)

                        FileUtils.delete(otherFilesDir?.path)
                        postEventValue("ShowToast", "清理成功！")
                        // Sizes are zeroed directly instead of being measured again, so the dialog
                        // shows 0 for all four categories right after a successful clear.
                        _uiState.update {
                            it.copy(isClear = true, apiCacheSize = 0, imageCacheSize = 0, mediaCacheSize = 0, otherCacheSize = 0)
                        }
                    } catch (e: Exception) {
                        postEventValue("ShowToast", "清理失败！")
                    }
                }
            }
            ClearCacheAction.LoadCacheSize -> {
                viewModelScope.launch(Dispatchers.IO) {
                    try{
                        val apiDir = File(
                            FileUtils.getCacheFileDir(context),
                            ApiServiceFactory.cacheDir
                        )
                        val imageCacheDir = File(
                            FileUtils.getCacheFileDir(context),
                            ImageManager.cacheDir
                        )
                        val mediaDir = File(
                            FileUtils.getCacheFileDir(context),
                            MediaPlayerManager.cacheDir
                        )
                        val otherCacheDir = context.externalCacheDir
                        val otherFilesDir = context.getExternalFilesDir("Download")

                        // If a folder is missing, its category keeps the size already in state (0
                        // initially or after a clear) instead of being set here.
                        if (apiDir.exists()){
                            val size = FileUtils.getDirSizes(apiDir)
                            // Each category is published by its own update, so observers can see
                            // the sizes arrive one at a time.
                            _uiState.update {
                                it.copy(apiCacheSize = size)
                            }
                        }

                        if (imageCacheDir.exists()){
                            val size = FileUtils.getDirSizes(imageCacheDir)
                            _uiState.update {
                                it.copy(imageCacheSize = size)
                            }
                        }

                        if (mediaDir.exists()) {
                            val size = FileUtils.getDirSizes(mediaDir)
                            _uiState.update {
                                it.copy(mediaCacheSize = size)
                            }
                        }

                        // External cache and the Download files dir together count as "other" cache
                        var otherSize = 0L
                        // Null or missing directories add nothing: if the cache dir measures 2048
                        // and Download measures 1024, otherCacheSize becomes 3072, and if both are
                        // absent it is set to 0.
                        with(otherCacheDir){
                            if (this != null && exists()) {
                                otherSize += FileUtils.getDirSizes(this)
                            }
                        }
                        with(otherFilesDir){
                            if (this != null && exists()) {
                                otherSize += FileUtils.getDirSizes(this)
                            }
                        }
                        _uiState.update {
                            it.copy(otherCacheSize = otherSize)
                        }
                    }catch (e:Exception){
                        // A failure partway through leaves the categories already published in
                        // place and the later ones unchanged.
                        postEventValue("ShowToast", "获取缓存信息失败！")
                    }
                }
            }
            // Without this, isClear stays true after a clear, so a second successful clear causes
            // no change in that flag.
            ClearCacheAction.ResetClearFlag -> {
                _uiState.update {
                    it.copy(isClear = false)
                }
            }

        }
    }
}
