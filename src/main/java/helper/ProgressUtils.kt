/*
 * Shows and hides one indeterminate spinner centred on the activity's content view. The spinner is
 * found again by its tag, so show and hide share no reference. An activity without a content view
 * is left alone.
 */
package helper

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A spinner over the whole activity while a dialog waits on work: show adds it once, hide takes it
 * away again.
 */
object ProgressUtils {

    /**
     * Marks the spinner; show and hide both look it up by this value.
     */
    private const val TAG = "helper.ProgressUtils"

    @JvmStatic
    fun show(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // A spinner already there means show ran before, so repeated calls add no second one.
        if (content.findViewWithTag<ProgressBar>(TAG) != null) return
        val spinner = ProgressBar(activity).apply {
            tag = TAG
            isClickable = true
        }
        content.addView(
            spinner,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
    }

    @JvmStatic
    fun hide(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.findViewWithTag<ProgressBar>(TAG)?.let { content.removeView(it) }
    }
}
