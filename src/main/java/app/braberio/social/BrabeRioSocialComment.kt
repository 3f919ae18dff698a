/*
 * List row for a comment that exposes an id, an observable expanded flag and the reply rows shown
 * beneath it.
 */
package app.braberio.social

import app.list.ListItem
import androidx.databinding.ObservableBoolean

interface BrabeRioSocialComment : ListItem {
    fun getId(): Int
    fun getExpanded(): ObservableBoolean
    fun getReplies(): List<ListItem>
}
