/*
 * Lists the shelf's change-log filters, each tied to a label string resource. fromValue maps a
 * displayed label back to its filter and falls back to LOG_ALL_CHECK when nothing matches.
 */
package com.dorvoza.readawrite.ui.myreading.selsanor

import androidx.annotation.StringRes
import com.dorvoza.readawrite.R
import app.event.ResourceUtils

enum class LogCheckType(@StringRes private val labelRes: Int) {
    LOG_ALL_CHECK(R.string.my_shelf_log_all_check),
    LOG_NEW_CHECK(R.string.my_shelf_log_new_check),
    LOG_UPDATE_CHECK(R.string.my_shelf_log_update_check),
    LOG_ETC_CHECK(R.string.my_shelf_log_etc_check),
    LOG_END_CHECK(R.string.my_shelf_log_end_check),
    ;

    @StringRes
    fun getLabelRes(): Int = labelRes

    /** The label under the name the shelf header uses. */
    @get:StringRes
    val stringId: Int
        get() = labelRes

    companion object {
        /**
         * Compares against the labels resolved in the current resources, so only text from those
         * same strings matches; for example, an empty string yields LOG_ALL_CHECK.
         */
        fun fromValue(data: String): LogCheckType = values().firstOrNull { type ->
            data == ResourceUtils.getString(type.labelRes)
        } ?: LOG_ALL_CHECK
    }
}
