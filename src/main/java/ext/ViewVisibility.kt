package ext

import android.view.View

/** Shows the view (VISIBLE). */
fun View.show() {
    visibility = View.VISIBLE
}

/** Same as [show]. */
fun View.visible() = show()

/** Hides the view and frees its space (GONE). */
fun View.gone() {
    visibility = View.GONE
}

/** Hides the view but keeps its space (INVISIBLE). */
fun View.invisible() {
    visibility = View.INVISIBLE
}
