/*
 * A tag chip row whose title comes from the tag name. Its background, text and stroke colors are
 * resolved from theme attributes once, when the row is built. Tags of type 3 use one attribute for
 * all three colors; for other tags the text color depends on whether the theme is dark.
 */
package ui.store.search2

import android.text.Spannable
import android.text.SpannableString
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import common.ResourceHelper
import app.list.ListItem

class TagItem(
    val tagData: TagData,
    val isHighlighted: Boolean = true
) : ListItem {
    override val layoutId: Int
        get() = 2131559308 // layout resource id

    /**
     * A null tag name shows as an empty title.
     */
    val title = ObservableField<Spannable>(SpannableString(tagData.getTag_name() ?: ""))
    val backgroundColor = ObservableInt()
    val textColor = ObservableInt()
    val strokeColor = ObservableInt()

    private val special: Boolean = tagData.getTag_type() == 3

    init {
        // Colors are read only here, so they stay as they were at construction even if the theme
        // changes later.
        applyColors()
    }

    private fun applyColors() {
        // Theme color attributes for background, text and stroke
        val colorId = when {
            special -> {
                Triple(
                    2130968671,
                    2130968671,
                    2130968671
                )
            }

            else -> {
                // Only the text color depends on the theme; the background and stroke use the same
                // attributes in both themes.
                Triple(
                    2130968933,
                    if (ResourceHelper.isDarkTheme()) 2130968640 else 2130968933,
                    2130968680
                )
            }
        }

        backgroundColor.set(ResourceHelper.getAttrColor(colorId.first))
        textColor.set(ResourceHelper.getAttrColor(colorId.second))
        strokeColor.set(ResourceHelper.getAttrColor(colorId.third))
    }

    /**
     * Rows match by tag id but compare content by tag name only, so a change of tag type alone
     * does not count as a content change.
     */
    override fun isSameItem(item: ListItem): Boolean = item is TagItem && item.tagData.getTag_id() == tagData.getTag_id()

    override fun isSameContent(item: ListItem): Boolean = item is TagItem && item.tagData.getTag_name() == tagData.getTag_name()
}
