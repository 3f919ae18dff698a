package ui.store.search.item

/**
 * Posted by the "my shelf" page of the store search once it knows whether the shelf holds any
 * article that may still be added: with none, the search moves to its next page.
 */
class ShelfPageEvent(private val hasArticlesToAdd: Boolean) {
    fun shouldSwitchPage(): Boolean = !hasArticlesToAdd
}
