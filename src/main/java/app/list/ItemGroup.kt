package app.list

/**
 * A list row that itself holds a list of rows (drawn as a nested list).
 */
interface ItemGroup : ListItem {
    val items: List<ListItem>
}
