/*
 * Lists the shelf sort orders, each with a title, a description and a key string. fromTitle and
 * fromValue turn a displayed title back into an order and fall back to BY_ADD_TO_SHELF when no
 * title matches.
 */
package com.dorvoza.readawrite.ui.myreading.selsanor

import androidx.annotation.StringRes
import com.dorvoza.readawrite.R
import app.event.ResourceUtils

enum class SortType(
    @StringRes private val titleRes: Int,
    @StringRes private val descriptionRes: Int,
    private val key: String,
) {
    BY_ADD_TO_SHELF(
        R.string.my_shelf_sort_title_by_add_to_shelf,
        R.string.my_shelf_sort_description_by_add_to_shelf,
        "add_shelf_date",
    ),
    BY_EDIT_DATE(
        R.string.my_shelf_sort_title_by_edit_date,
        R.string.my_shelf_sort_description_by_edit_date,
        "edit_date",
    ),
    BY_RECENT_ACTIVITY(
        R.string.my_shelf_sort_title_by_recent_activity,
        R.string.my_shelf_sort_description_by_recent_activity,
        "reading_date",
    ),
    ;

    /**
     * The key is the text used for this order's sort, kept apart from the display strings so it
     * does not change with the language.
     */
    fun getKey() = key

    @StringRes
    fun getDescriptionRes(): Int = descriptionRes

    @StringRes
    fun getTitleRes(): Int = titleRes

    /** The title under the name the shelf header uses. */
    @get:StringRes
    val titleStringId: Int
        get() = titleRes

    companion object {
        /**
         * Matches against titles resolved in the current resources; descriptions are never
         * compared.
         */
        fun fromTitle(data: String): SortType = values().firstOrNull { type ->
            data == ResourceUtils.getString(type.titleRes)
        } ?: BY_ADD_TO_SHELF

        /** Same as [fromTitle]: the shelf screen passes the chosen option's title. */
        fun fromValue(data: String): SortType = fromTitle(data)
    }
}
