package animation

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/** How long a played animation stays on screen. */
private const val ANIMATION_SHOW_MILLIS = 2000L

/**
 * Plays the animation at animationPath (an animated image url) over the screen, once, and closes
 * it after a moment or on a tap. Nothing happens when the fragment is no longer added.
 */
fun showAnimation(fragment: Fragment, activity: Activity?, animationPath: String?) {
    val act = activity ?: return
    if (!fragment.isAdded || act.isFinishing || animationPath.isNullOrEmpty()) return
    val image = ImageView(act)
    val dialog = Dialog(act)
    dialog.setContentView(image)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    image.setOnClickListener { dialog.dismiss() }
    Glide.with(fragment).load(animationPath).into(image)
    dialog.show()
    Handler(Looper.getMainLooper()).postDelayed({
        if (dialog.isShowing && !act.isFinishing) dialog.dismiss()
    }, ANIMATION_SHOW_MILLIS)
}
