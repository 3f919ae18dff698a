package app.util

import android.view.View

/**
 * Shows the view that holds a screen's header (its tabs and pages).
 */
fun View.setShowHeader() {
    visibility = View.VISIBLE
}

/**
 * Shows the view that holds a screen's filter content.
 */
fun View.setShowFilter() {
    visibility = View.VISIBLE
}
