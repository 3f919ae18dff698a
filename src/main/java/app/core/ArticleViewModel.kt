package app.core

import feed.ItemType

/**
 * Taps on a feed row of some [ItemType]: the row itself, its header action, and its choosing,
 * selecting and hiding.
 */
interface ArticleViewModel {
    fun onCategorySelected(type: ItemType)

    fun onTypeClick(type: ItemType)

    fun onTypeAction(type: ItemType)

    fun onTypeSelected(type: ItemType)

    fun onTypeHidden(itemType: ItemType)
}
