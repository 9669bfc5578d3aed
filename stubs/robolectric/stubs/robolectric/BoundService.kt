// Stand-in for Android's start of a bound service under Robolectric, which creates no service on
// bindService (its ServiceConnection gets a null binder): tests and the start command create the
// service here first, so that a later bindService hands its binder over as on a device.
package stubs.robolectric

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

object BoundService {
    /** Creates [serviceClass] and makes bindService to it connect to this instance; destroy it through the controller. */
    fun <T : Service> create(app: Application, serviceClass: Class<T>): ServiceController<T> {
        val controller = Robolectric.buildService(serviceClass).create()
        val binder = controller.get().onBind(Intent(app, serviceClass))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, serviceClass), binder)
        return controller
    }
}
