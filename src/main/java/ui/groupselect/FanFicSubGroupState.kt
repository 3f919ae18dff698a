package ui.groupselect

import app.article.category.CategoryGroupInfo
import app.article.category.CategoryInfo

/**
 * The currently selected fan-fic category, or sub group with its category.
 */
internal sealed class FanFicSubGroupState {
    class CategorySelected(val category: CategoryInfo?) : FanFicSubGroupState()
    /**
     * The group may be null. The sub-group category is always present.
     */
    class SubGroupSelected(val group: CategoryGroupInfo?, val fanFicSubGroupCategory: CategoryInfo) : FanFicSubGroupState()
}
