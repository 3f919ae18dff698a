package app.article

import app.list.ListItem

interface ClickableItem : ListItem {
    /**
     * Declared infix so it reads as `item withClickAction action`.
     */
    infix fun withClickAction(action: ItemClickAction): ClickableItem = this

    /** The item as drawn on the given background; items that look alike on all keep themselves. */
    fun withClickAction(type: ThemeConfig): ClickableItem = withThemeConfig(type)

    fun withThemeConfig(themeConfig: ThemeConfig): ClickableItem = this
}
