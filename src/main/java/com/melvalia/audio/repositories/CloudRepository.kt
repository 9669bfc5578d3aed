package com.melvalia.audio.repositories

import com.melvalia.audio.AppManager
import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.update.AppUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class CloudRepository {
    /**
     * Asks the backend whether a newer version than this one exists and keeps its info in
     * AppUpdater.updateInfo; emits true when there is one. A failed check goes to onFailure; only
     * the automatic check (manual false) then also emits false, so start-up goes on, while a check
     * the user asked for does not answer "up to date" when it could not tell.
     */
    fun checkUpdate(
        manual: Boolean = false,
        onStart: () -> Unit,
        onFailure: (String) -> Unit,
        onComplete: () -> Unit
    ): Flow<Boolean> {
        return flow {
            // Stays false when the call throws or the code is not 0.
            var checked = false
            try {
                // flowOn below moves this work to the IO dispatcher, and the callbacks run there
                // too.
                val res = ApiManager.cloud.checkUpdate(AppManager.appKey, AppManager.appChannel)
                // code 0 without data is the backend's "already the latest".
                if (res.body?.code == 0) {
                    // null data means no newer version and clears any info kept before.
                    AppUpdater.updateInfo = res.body.data
                    checked = true
                } else {
                    onFailure(res.msg)
                }
            } catch (e: Exception) {
                // An exception is told with a fixed message, not its own text.
                onFailure("检查更新出错！")
            }
            // A failed manual check emits nothing; onFailure has already been called.
            if (checked) emit(AppUpdater.updateInfo != null)
            else if (!manual) emit(false)
        }.onStart { onStart() }
            .onCompletion { onComplete() }
            .flowOn(Dispatchers.IO)
    }
}
