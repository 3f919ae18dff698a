package tabs

import androidx.fragment.app.Fragment
import app.calbevan.TabType

/**
 * One tab of a pager: its kind, its title and the page it shows.
 */
interface TabItem {
    val type: TabType
    val title: String
    fun createFragment(): Fragment
}
