/*
 * Holds recent and saved reading entries with enabled and visible flags; isActive is true only
 * when both flags are set.
 */
package app.history

import com.dorvoza.readawrite.business.articles.model.RecentReading

class ReadingState(
    var recentReading: RecentReading?,
    var savedReading: RecentReading?,
    private var enabled: Boolean,
    private var visible: Boolean,
    private val title: String?
) {
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    val isActive: Boolean
        get() = enabled && visible
}
