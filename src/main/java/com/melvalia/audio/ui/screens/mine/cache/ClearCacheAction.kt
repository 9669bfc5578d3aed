/*
 * Parameterless commands that the cache dialog sends to its view model through dispatch.
 */
package com.melvalia.audio.ui.screens.mine.cache

sealed class ClearCacheAction {
    object LoadCacheSize : ClearCacheAction()
    object ClearCache : ClearCacheAction()
    object ResetClearFlag : ClearCacheAction()
}
