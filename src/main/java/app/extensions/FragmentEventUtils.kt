package app.extensions

import android.app.Activity
import java.util.WeakHashMap

/**
 * Counts the sheets each activity shows: a sheet registers with its activity while its view
 * exists, so the activity can tell whether one is open.
 */
object FragmentEventUtils {

    private val openSheets = WeakHashMap<Activity, Int>()

    @JvmStatic
    fun register(activity: Activity) {
        synchronized(openSheets) { openSheets[activity] = (openSheets[activity] ?: 0) + 1 }
    }

    @JvmStatic
    fun unregister(activity: Activity) {
        synchronized(openSheets) {
            val count = (openSheets[activity] ?: 0) - 1
            if (count > 0) openSheets[activity] = count else openSheets.remove(activity)
        }
    }

    /** True while a sheet registered with activity is showing. */
    @JvmStatic
    fun hasOpenSheet(activity: Activity): Boolean = synchronized(openSheets) { (openSheets[activity] ?: 0) > 0 }
}
