/*
 * Holds the display state of one chapter row as data-binding observables: colors picked from the
 * paid and selected flags, an enabled flag, a formatted price text and icons. The list matches
 * rows by chapterId for identity and by name, flags, type, enabled state and price text for
 * content, while updateColors recolors a row in place.
 */
package app.items2

import app.list.ListItem
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.event.formatDaysOrHours
import app.feed.StoryType
import com.dorvoza.readawrite.R
import app.event.ResourceUtils.getColor
import resources.getDrawable
import resources.getThemeColor

class ChapterItem(
    private val chapterId: Int,
    private val chapterName: String,
    private val isPaid: Boolean,
    private val isSelected: Boolean,
    private val speciesType: Int,
    enabled: Boolean,
    price: Int?,
) : ListItem {
    /**
     * Built once from chapterId, which never changes, so this text never needs refreshing.
     */
    private var chapterIdText = chapterId.toString()
    private val visible = ObservableBoolean(true)
    private val textColor = ObservableInt(getTextColor(isSelected))
    private val backgroundColor = ObservableInt(getBackgroundColor(isSelected))
    private val enabled = ObservableBoolean(enabled)
    private val priceText = ObservableField(formatDaysOrHours(price))
    private val icon = getDrawable(2130968708)

    override fun isSameItem(item: ListItem): Boolean {
        return item is ChapterItem && item.chapterId == chapterId
    }

    fun getEnabled(): ObservableBoolean {
        return enabled
    }

    /**
     * Changes only the two color observables; the isSelected property that isContentSame compares
     * keeps its constructor value.
     */
    fun updateColors(isSelected: Boolean) {
        textColor.set(getTextColor(isSelected))
        backgroundColor.set(getBackgroundColor(isSelected))
    }

    private fun getTextColor(isSelected: Boolean): Int {
        // The red color is used only when the chapter is both paid and selected; a paid but
        // unselected chapter, for example, falls back to the theme color.
        return when {
            isPaid && isSelected -> getColor(R.color.dominant_red)
            else -> getThemeColor(2130968635)
        }
    }

    private fun getBackgroundColor(isSelected: Boolean): Int {
        return when {
            isSelected && isPaid -> getThemeColor(R.attr.chapterItem_lockBG)
            else -> getThemeColor(R.attr.keyShadowColor)
        }
    }

    /**
     * Compares enabled and priceText by their current observable values, so a change made after
     * construction affects the result.
     */
    override fun isContentSame(item: ListItem): Boolean {
        return item is ChapterItem &&
            item.chapterName == chapterName &&
            item.isPaid == isPaid &&
            item.isSelected == isSelected &&
            item.speciesType == speciesType &&
            item.enabled.get() == enabled.get() &&
            item.priceText.get() == priceText.get()
    }

    override val layoutId: Int get() {
        return R.layout.item_chapter
    }

    fun getIconForType(): Drawable? {
        // Paid chapters return null, so they show no type icon.
        if (isPaid) {
            return null
        }
        // Comic and web toon map to the same drawable; the when has no else branch, so it must
        // cover every StoryType value.
        val icon = when (StoryType.fromCode(speciesType)) {
            StoryType.COMIC -> getDrawable(2130968749)
            StoryType.WEB_NOVEL -> getDrawable(2130968748)
            StoryType.WEB_TOON -> getDrawable(2130968749)
        }
        return icon
    }

    fun getIcon(): Drawable {
        return icon
    }

    fun getChapterIdText(): String {
        return chapterIdText
    }

    fun getTextColor(): ObservableInt {
        return textColor
    }

    fun getBackgroundColor(): ObservableInt {
        return backgroundColor
    }

    fun getPriceText(): ObservableField<String> {
        return priceText
    }
}
