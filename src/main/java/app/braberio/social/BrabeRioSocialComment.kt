package app.braberio.social

import app.list.ListItem
import androidx.databinding.ObservableBoolean

/**
 * Row that can be expanded in place, with its replies inserted right after it.
 */
interface BrabeRioSocialComment : ListItem {
    val id : Int
    val expanded: ObservableBoolean
    val replies: List<ListItem>
}
