package registry

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Links an app component to the activity currently hosting it, without keeping the activity
 * alive.
 */
object ComponentRegistrar {

    private val hosts = WeakHashMap<Any, WeakReference<Activity>>()

    @JvmStatic
    fun register(component: Any, activity: Activity) {
        synchronized(hosts) { hosts[component] = WeakReference(activity) }
    }
}
