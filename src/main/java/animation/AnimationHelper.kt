package animation

import android.app.Activity
import androidx.fragment.app.Fragment

/** Plays a rating's animation over the screen (see [showAnimation]). */
object AnimationHelper {
    fun show(fragment: Fragment, activity: Activity?, animationPath: String?) {
        showAnimation(fragment, activity, animationPath)
    }
}
