/*
 * A list row for one trophy, carrying its title, description, a rounded thumbnail card and a
 * selected-trophy field that the list diff reads when comparing rows.
 */
package ui.publisher.trophy

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorvoza.readawrite.business.trophy.TrophyInfo
import com.dorvoza.readawrite.ui.publisher.AuthorTrophy
import listitem.CardConfig
import app.list.ListItem

class AuthorTrophyItem(
    val data: TrophyInfo,
    val title: String,
    val description: String,
    val thumbnail: CardConfig,
    val isHighlighted: Boolean,
    val isSelectable: Boolean,
    val currentSelectedAuthorTrophy: ObservableField<AuthorTrophy>
) : ListItem {
    override val layoutId: Int
        get() = 2131559328 // layout resource id

    /**
     * Rows match by trophy id, so a rebuilt list keeps the row for the same trophy even when its
     * text or thumbnail changes.
     */
    override fun isSameItem(item: ListItem): Boolean =
        item is AuthorTrophyItem && item.data.id == data.id

    /**
     * Content counts as changed when the two rows' selected-trophy fields hold different values,
     * or when the title, description, thumbnail URL or highlight differs.
     */
    override fun isSameContent(item: ListItem): Boolean =
        item is AuthorTrophyItem && currentSelectedAuthorTrophy.get() == item.currentSelectedAuthorTrophy.get() &&
            item.title == title && item.description == description &&
            item.data.thumbnailUrl == data.thumbnailUrl && item.isHighlighted == isHighlighted

    /**
     * Per-row selection flag that starts false; nothing in this class sets it or links it to the
     * selected-trophy field.
     */
    val selected = ObservableBoolean(false)
}
