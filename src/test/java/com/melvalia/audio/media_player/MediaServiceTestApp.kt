package com.melvalia.audio.media_player

import android.app.Application
import android.app.Service
import com.melvalia.audio.media_player.service.MediaService
import com.melvalia.audio.media_player.service.MediaService_GeneratedInjector
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Stands in for AudioApp's Hilt component (DaggerAudioApp_HiltComponents_SingletonC, not built
 * while view models of the app are not) where MediaService asks it for its injector: MediaService
 * has no injected field, so its injector does nothing.
 */
class MediaServiceTestApp : Application(), GeneratedComponentManager<Any> {
    private val component = object : ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
        override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
            // Ignores the service and returns this, so build() follows in the same chain.
            override fun service(service: Service): ServiceComponentBuilder = this
            override fun build() = object : MediaService_GeneratedInjector, ServiceComponent, GeneratedComponent {
                // Does nothing, since there is no field to set on MediaService.
                override fun injectMediaService(mediaService: MediaService) {}
            }
        }
    }

    /**
     * Returns the same component on every call.
     */
    override fun generatedComponent(): Any = component
}
