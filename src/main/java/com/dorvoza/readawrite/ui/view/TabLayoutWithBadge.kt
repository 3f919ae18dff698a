package com.dorvoza.readawrite.ui.view

import android.content.Context
import android.util.AttributeSet
import app.ui.sheet.ResetListener
import com.google.android.material.tabs.TabLayout

/**
 * Tab bar that tells a [ResetListener] each time its tabs are rebuilt, as happens when it is set
 * up with a pager or the pager's pages change, so the owner can set the tab mode again.
 */
class TabLayoutWithBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {

    private var resetListener: ResetListener? = null

    fun setResetListener(listener: ResetListener?) {
        resetListener = listener
    }

    /** Shows count on the tab at position; zero or less takes the badge away. */
    fun setBadgeCount(position: Int, count: Int) {
        val tab = getTabAt(position) ?: return
        if (count > 0) {
            tab.orCreateBadge.number = count
        } else {
            tab.removeBadge()
        }
    }

    override fun removeAllTabs() {
        super.removeAllTabs()
        resetListener?.reset()
    }
}
