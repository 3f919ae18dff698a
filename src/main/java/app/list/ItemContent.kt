package app.list

import androidx.fragment.app.Fragment

/**
 * An entry that has a page of its own in a pager: an article row opened from a list, or a tab of
 * a search screen.
 */
interface ItemContent {

    /**
     * The page that shows this entry; itemId is the pager's id for it.
     */
    fun createFragment(itemId: Long): Fragment
}
