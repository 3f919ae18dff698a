/*
 * Switches a section host's filter, header and footer on or off.
 */
package app.articlelist

interface ToggleCallbacks {
    fun setFilterEnabled(enabled: Boolean)
    fun setHeaderVisible(visible: Boolean)
    fun setFooterVisible(visible: Boolean)
}
