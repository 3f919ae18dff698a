package base

import android.view.View

/**
 * A row whose layout has no binding: it fills the inflated view itself.
 */
interface ViewRow {
    fun bindView(view: View)
}
