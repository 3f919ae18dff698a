package com.dorvoza.readawrite.utils.viewlistener.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tells invokeKeyboardChanged whenever the soft keyboard opens (true) or closes (false) over
 * activity, judged from how much of the window stays visible. It listens until view's lifecycle
 * pauses.
 */
class KeyboardEventListener(
    private val activity: Activity,
    private val view: LifecycleOwner,
    private val invokeKeyboardChanged: (Boolean) -> Unit,
) : LifecycleEventObserver {

    private val rootView: View = activity.window.decorView
    private var keyboardShown = isKeyboardShown()

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val shown = isKeyboardShown()
        if (shown != keyboardShown) {
            keyboardShown = shown
            invokeKeyboardChanged(shown)
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        view.lifecycle.addObserver(this)
    }

    /**
     * The keyboard counts as open when it hides more than a sixth of the window.
     */
    private fun isKeyboardShown(): Boolean {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val height = rootView.rootView.height
        return height > 0 && height - visible.bottom > height / 6
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            source.lifecycle.removeObserver(this)
        }
    }
}
