package app.util

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView

/**
 * The field's value now; null while unset.
 */
fun <T> ObservableField<T>.currentValue(): T? = get()

/**
 * Prepares a list for data-bound rows: rows rebind in place without change animations, and more
 * scrapped rows are kept for reuse.
 */
fun RecyclerView.initialize() {
    itemAnimator = null
    setItemViewCacheSize(10)
}

/**
 * Shows or hides the status bar of this activity.
 */
fun Activity.setStatusBarVisibility(visible: Boolean) {
    val controller = WindowCompat.getInsetsController(window, window.decorView) ?: return
    if (visible) {
        controller.show(WindowInsetsCompat.Type.statusBars())
    } else {
        controller.hide(WindowInsetsCompat.Type.statusBars())
    }
}
