package menu

import app.stats.StatsItem
import app.stats.StatsItemListener

/** The menu rows of these entries, in order; tapping one tells listener. */
fun <T> List<StatsItem<T>>.toItems(listener: StatsItemListener): List<MenuListView.Item> =
    map { entry -> MenuListView.Item(entry) { listener.onStatsItemSelected(entry) } }
