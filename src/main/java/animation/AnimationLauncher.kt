package animation

import android.app.Activity
import androidx.fragment.app.Fragment

/** Plays a rating's animation over the screen (see [showAnimation]). */
object AnimationLauncher {
    fun openAnimation(fragment: Fragment, activity: Activity?, path: String?) {
        showAnimation(fragment, activity, path)
    }
}
