package app.list

/**
 * A nested-list row whose rows may be replaced.
 */
interface ListItemGroup : ItemGroup {
    override var items: List<ListItem>
}
