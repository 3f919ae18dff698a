/*
 * A header row whose title, subtitle and loading flag are readable from outside but settable only
 * inside, built on a base given null, zero and false arguments. Its empty, error and content state
 * methods each write a different fixed value into the observable visibility. itemWidth is
 * recomputed on every read from two dimension resources by SizeCalculator.
 */
package app.headeritem

import androidx.databinding.ObservableInt
import app.list.DiffableItem
import app.event.SizeCalculator
import util.UIUtils

class HeaderItem protected constructor() : HeaderBase(
    null, null, null, 0, false
), DiffableItem {
    var title: String? = null
        private set
    var subtitle: String? = null
        private set
    var isLoading = false
        private set
    /**
     * Starts as a fresh ObservableInt that the three state methods update.
     */
    var visibility: ObservableInt = ObservableInt()
        private set

    override fun getLayoutId(): Int {
        return 2131559238
    }

    override fun showEmptyState() {
        visibility.set(2131165769)
    }

    override fun showErrorState() {
        visibility.set(2131165770)
    }

    override fun showContentState() {
        visibility.set(2131165771)
    }

    val itemWidth: Float
        get() = SizeCalculator.calculateHeightPerUnit(
            UIUtils.getDimensionPixelSize(2131165772),
            UIUtils.getDimension(2131165590),
        )
}
