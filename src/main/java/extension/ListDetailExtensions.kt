package extension

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The fragment's child manager while it is attached and its state not saved; null otherwise.
 */
fun Fragment.childFragmentManagerOrNull(): FragmentManager? {
    if (!isAdded || host == null) return null
    val manager = childFragmentManager
    return if (manager.isStateSaved) null else manager
}

/**
 * Hides the soft keyboard from the activity's focused view.
 */
fun Activity.hide() {
    val imm = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
    val focus = currentFocus ?: window?.decorView ?: return
    imm?.hideSoftInputFromWindow(focus.windowToken, 0)
}

/**
 * Runs [onEnd] each time the list is scrolled down to its last row.
 */
fun RecyclerView.onReachedEnd(onEnd: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) onEnd()
        }
    })
}
