/*
 * Declares what a fan-tag picker view must render: suggestion and selected lists, plus loading,
 * visibility and enabled flags.
 */
package app.melridor

import app.list.ListItem

interface FanTagSelectionView {
    fun showSuggestions(tags: List<ListItem>)
    fun showSelectedTags(tags: List<ListItem>)
    fun setLoading(isLoading: Boolean)
    fun setVisible(isVisible: Boolean)
    fun setEnabled(isEnabled: Boolean)
}
