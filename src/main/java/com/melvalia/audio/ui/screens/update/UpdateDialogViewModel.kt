/*
 * Downloads an update APK on request and reports progress to the dialog. A DownloadApk action
 * starts an IO coroutine that requests the URL through AppUpdater.http and streams the body into
 * the cache directory. While copying, it pushes a percentage into uiState. When the copy
 * completes, it hands the file to AppUpdater.install. Any exception along the way posts a
 * ShowToast event instead.
 */
package com.melvalia.audio.ui.screens.update

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.core.ext.flowbus.postEventValue
import com.melvalia.audio.update.AppUpdater
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.Request

@HiltViewModel
class UpdateDialogViewModel @Inject constructor(
    private val context: Application
) : ViewModel() {
    /**
     * Progress is only ever raised during one download; a second download starts from wherever the
     * previous one left it.
     */
    private val _uiState = MutableStateFlow(UpdateDialogUIState())
    val uiState = _uiState.asStateFlow()

    fun dispatch(action: UpdateDialogAction) {
        when(action) {
            is UpdateDialogAction.DownloadApk -> {
                // Blocking network and file IO run on Dispatchers.IO, tied to the view model's
                // lifetime, so leaving the dialog cancels the download.
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        // 发送请求下载
                        val request = Request.Builder().url(action.url).get().build()
                        // The response and the file stream are closed also when the transfer
                        // fails partway.
                        AppUpdater.http.newCall(request).execute().use { response ->
                            if (response.isSuccessful) {
                                // 写入文件中
                                val inputStream = response.body?.byteStream() ?: return@launch
                                // OkHttp gives -1 when the server sends no length, which disables
                                // progress below.
                                val length = response.body!!.contentLength()
                                // Each download reuses the same path, so any earlier APK is
                                // deleted first and never mixed into the new one.
                                val file = File(context.cacheDir, "update.apk")
                                if (file.exists())
                                    file.delete()
                                file.createNewFile()
                                FileOutputStream(file).use { outputStream ->
                                    val bytes = ByteArray(DEFAULT_BUFFER_SIZE)
                                    // A read of -1 marks the end of the stream and stops the loop;
                                    // a zero-byte body writes nothing but still installs the empty
                                    // file.
                                    var len = inputStream.read(bytes)
                                    var current = 0
                                    while (len > 0) {
                                        outputStream.write(bytes, 0, len)
                                        current += len
                                        // Without a content length (-1) no progress is shown.
                                        if (length > 0) {
                                            // For example, 1024 of 2048 bytes gives 1024 / 2048 *
                                            // 100 = 50f.
                                            val progress = (current * 1f / length) * 100
                                            _uiState.update {it.copy(progress = progress) }
                                        }
                                        len = inputStream.read(bytes)
                                    }
                                    // Flushes before use closes the stream, so install sees the
                                    // whole file.
                                    outputStream.flush()
                                }
                                // 打开安装包
                                AppUpdater.install(file)
                            }
                        }
                    }catch (e: Exception) {
                        // Catches failures from the request, the copy and the install call, and
                        // shows a fixed toast message; a non-successful HTTP response skips this
                        // path and ends with no toast.
                        postEventValue("ShowToast", "\u5728\u7ebf\u66f4\u65b0\u5b89\u88c5\u5305\u51fa\u9519\uff0c\u8bf7\u5c1d\u8bd5\u624b\u52a8\u66f4\u65b0\uff01")
                    }
                }
            }
            else -> {}
        }
    }
}
