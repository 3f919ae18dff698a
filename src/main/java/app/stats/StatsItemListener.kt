package app.stats

/** Hears the menu entry picked. */
interface StatsItemListener {
    fun onStatsItemSelected(item: StatsItem<*>)
}
