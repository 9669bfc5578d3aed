package com.melvalia.audio.repositories

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.melvalia.audio.AppManager
import com.melvalia.audio.api.AddressSetting
import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.server.BackendServer
import com.melvalia.audio.settings.save
import com.melvalia.audio.user.UserManager

/**
 * Starts the backend stand-in, points the apiServer setting at it and sets up what the
 * repositories reach, as the welcome screen does.
 */
internal fun connectBackend(): Application {
    val context = ApplicationProvider.getApplicationContext<Application>()
    AppManager.init(context)
    // Saved before the database, API and user managers are set up, so anything they build from
    // apiServer reaches the server started here.
    AddressSetting.current.apiServer.save(BackendServer.start())
    DbContext.init(context)
    ApiManager.init(context)
    UserManager.init(context)
    return context
}
