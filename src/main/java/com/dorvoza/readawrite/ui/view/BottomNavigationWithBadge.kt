package com.dorvoza.readawrite.ui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation bar whose items can carry a number badge, addressed by item position.
 */
class BottomNavigationWithBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.bottomNavigationStyle
) : BottomNavigationView(context, attrs, defStyleAttr) {

    /**
     * Shows count on the item at index; zero or less removes the badge. An index outside the
     * menu is ignored.
     */
    fun setBadge(index: Int, count: Int) {
        if (index < 0 || index >= menu.size()) return
        val itemId = menu.getItem(index).itemId
        if (count > 0) {
            getOrCreateBadge(itemId).apply {
                number = count
                isVisible = true
            }
        } else {
            removeBadge(itemId)
        }
    }
}
