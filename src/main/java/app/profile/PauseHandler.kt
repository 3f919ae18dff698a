package app.profile

import android.os.Handler
import android.os.Looper

/**
 * Runs posted work on the main thread while resumed; work posted while paused waits and runs, in
 * order, on the next resume. It starts paused.
 */
class PauseHandler {

    private val handler = Handler(Looper.getMainLooper())
    private val pending = ArrayDeque<() -> Unit>()
    private var resumed = false

    @Synchronized
    fun post(work: () -> Unit) {
        if (resumed) handler.post(work) else pending.addLast(work)
    }

    @Synchronized
    fun resume() {
        resumed = true
        while (pending.isNotEmpty()) handler.post(pending.removeFirst())
    }

    @Synchronized
    fun pause() {
        resumed = false
    }
}
