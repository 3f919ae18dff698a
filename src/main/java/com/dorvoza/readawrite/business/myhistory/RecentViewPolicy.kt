package com.dorvoza.readawrite.business.myhistory

/**
 * How the recent-reading strip pages: at most [itemLimit] entries per load, and whether it may load
 * more. The strip can be blocked (nothing is loaded) or disabled (no more pages are offered).
 */
class RecentViewPolicy(val itemLimit: Int, val performLoadMore: Boolean) {
    private var blocked = false
    private var enabled = performLoadMore

    fun isBlocked(): Boolean = blocked

    fun setBlocked(isBlocked: Boolean) {
        blocked = isBlocked
    }

    /** True while more pages may be loaded. */
    fun isEnabled(): Boolean = enabled && !blocked

    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled && performLoadMore
    }

    /** Starts paging over. */
    fun reset() {
        blocked = false
        enabled = performLoadMore
    }
}
