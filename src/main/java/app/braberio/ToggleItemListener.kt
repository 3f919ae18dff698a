package app.braberio

/**
 * Receives a toggle row's open, change and long-click events, each with that row's view model.
 */
interface ToggleItemListener {
    fun onOpen(item: ToggleItemViewModel)
    fun onSelectedChanged(item: ToggleItemViewModel)
    fun onEnabledChanged(item: ToggleItemViewModel)
    fun onSelectedCallback(item: ToggleItemViewModel)

    fun onItemLongClick(item: ToggleItemViewModel)
}
