package app.window

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Views of an activity's window.
 */
object ActivityViews {

    /**
     * The root of the activity's own layout: the first child of the content frame, the frame
     * itself while no layout is set, or the decor view before the frame exists.
     */
    @JvmStatic
    fun getRootView(activity: Activity): View {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
            ?: return activity.window.decorView
        return content.getChildAt(0) ?: content
    }
}
