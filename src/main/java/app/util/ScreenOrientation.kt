package app.util

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Holds an activity in one orientation while a screen needs it, and lets it follow the device
 * again afterwards.
 */
object ScreenOrientation {
    /** orientation is one of ActivityInfo's SCREEN_ORIENTATION_ values. */
    @JvmStatic
    fun lock(activity: Activity, orientation: Int) {
        activity.requestedOrientation = orientation
    }

    @JvmStatic
    fun unlock(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
