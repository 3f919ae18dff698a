/*
 * Declares the observable fields of the novel info form, with default helpers for labels,
 * character counters and clearing.
 */
package app.melridor

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

interface NovelInfoViewModel {
    val categoryLiveData: ObservableField<NovelCategory>
    val titleLiveData: ObservableField<String>
    val nameLiveData: ObservableField<NovelCategory>
    val statusLiveData: ObservableField<String>
    val loadingState: ObservableBoolean

    fun getItemName(item: NovelCategory?): String {
        return item?.name ?: ""
    }

    fun formatStatusCount(status: String): String {
        // Shows the length over a fixed 20, so "abc" gives "3/20". The name counter does the same
        // over 21.
        return "${status.length}/20"
    }

    fun formatNameCount(yourName: String): String {
        return "${yourName.length}/21"
    }

    fun reset()

    /**
     * Clears only category and name, leaving title and status as they are.
     */
    fun clearFields() {
        categoryLiveData.set(null)
        nameLiveData.set(null)
    }
}
