package home

import app.list.ListItem
import feed.ItemType

/**
 * One row of a home feed: the row's item, or null while the type has none, and the type it shows.
 */
class ItemWrapper(val item: ListItem?, val type: ItemType)
