package app.article

import app.list.ListItem

interface ClickableItem : ListItem {
    /**
     * Declared infix so it reads as `item withClickAction action`.
     */
    infix fun withClickAction(action: ItemClickAction): ClickableItem
}
