package managecategory

import adapter.AdapterUtils

/**
 * Base of the view models behind a category list: keeps the list's adapter and redraws the rows
 * whose range changed.
 */
open class BaseCategoryViewModel(protected val adapterUtils: AdapterUtils?) {

    /**
     * Redraws itemCount rows from startPosition. False, with nothing redrawn, when the range is
     * empty or runs past the list.
     */
    open fun onItemRangeChanged(startPosition: Int, itemCount: Int): Boolean {
        val adapter = adapterUtils ?: return false
        if (startPosition < 0 || itemCount <= 0 || startPosition + itemCount > adapter.itemCount) {
            return false
        }
        adapter.notifyItemRangeChanged(startPosition, itemCount)
        return true
    }
}
