package app.homebase

import feed.ItemType

/**
 * What a home screen's rows report to. Screens and view models that drive a row list implement it,
 * and the rows' bindings hold it as their presenter.
 */
interface Presenter {
    /**
     * A row of [type] was tapped. Presenters whose rows open nothing keep this default.
     */
    fun onItemClick(type: ItemType) = Unit
}
