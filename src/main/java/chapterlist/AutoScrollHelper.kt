package chapterlist

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

/** Pixels the list moves on each step of the auto scroll. */
private const val STEP_PIXELS = 2

/** Time between steps, about one frame. */
private const val STEP_MILLIS = 16L

/**
 * Scrolls a list slowly by itself while attached, the way a reader reads on. onStarted runs each
 * time scrolling starts on a list. Attaching null (or another list) stops the one before.
 */
class AutoScrollHelper(private val onStarted: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private var recyclerView: RecyclerView? = null

    private val step = object : Runnable {
        override fun run() {
            val list = recyclerView ?: return
            // At the end of the list there is nothing left to scroll: stop there.
            if (!list.canScrollVertically(1)) {
                attach(null)
                return
            }
            list.scrollBy(0, STEP_PIXELS)
            handler.postDelayed(this, STEP_MILLIS)
        }
    }

    fun attach(recyclerView: RecyclerView?) {
        handler.removeCallbacks(step)
        this.recyclerView = recyclerView
        if (recyclerView != null) {
            onStarted()
            handler.postDelayed(step, STEP_MILLIS)
        }
    }

    val isRunning: Boolean
        get() = recyclerView != null
}
