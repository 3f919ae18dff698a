package popupmenu

import app.stats.StatsItem
import app.stats.StatsItemListener
import menu.MenuListView
import viewmodel.ReaderMenuAction

/** The rows of the reader's "more" menu, in order; tapping one tells listener. */
fun List<StatsItem<ReaderMenuAction>>.buildActionsList(listener: StatsItemListener): List<MenuListView.Item> =
    map { entry -> MenuListView.Item(entry) { listener.onStatsItemSelected(entry) } }
