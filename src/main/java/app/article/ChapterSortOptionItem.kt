/*
 * Represents one sort-option row for an article's chapter list. It shows an ascending or
 * descending title, a checked flag, and a summary of the chapter count. setSortOption is the only
 * way to change sortOption, and it rewrites titleState at the same time. isSameAs treats any two
 * such items as the same row. isContentSame compares only the constructor values, so sortOption
 * and the checked state are never part of that comparison.
 */
package app.article

import app.list.ListItem
import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.binding.setValue
import app.event.NumberFormatter
import app.event.ResourceUtils
import app.event.SortOption
import common.ResourceHelper
import com.dorvoza.readawrite.R

class ChapterSortOptionItem(
    sortOption: SortOption,
    private val chapterCount: Int,
    private val singleChapter: Boolean,
    private val isStory: Boolean,
    private val isEnd: Boolean,
    val icon: Drawable?,
    private val isDark: Boolean,
    isChecked: Boolean
) :
    BaseObservable(), ListItem {
    var sortOption: SortOption = sortOption
        private set

    val position: Int = 0

    val checkedState: ObservableBoolean = ObservableBoolean(isChecked)
    /**
     * Holds a dimension resource id, not a count. Above 999 chapters, for example 1000, it picks
     * span_size_2_column; 999 or fewer pick span_size_3_column.
     */
    val spanSize: Int =
        if (chapterCount > 999) R.dimen.span_size_2_column else R.dimen.span_size_3_column
    private val isTablet: Boolean = ResourceUtils.isTablet()
    val titleState: ObservableField<String> = ObservableField(
        ResourceUtils.getString(
            if (sortOption == SortOption.DESCENDING) R.string.label_descending else R.string.label_ascending
        )
    )

    /**
     * The view is shown only when chapterCount is 0 and is gone for any other count.
     */
    val visibility: Int
        get() = if (chapterCount == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

    val title: String
        get() = ResourceUtils.getString(R.string.article_chapter_title, chapterCount)

    /**
     * A story reads "บทความ", a single chapter reads "ตอนเดียวจบ", and otherwise the text is the
     * formatted count plus " ตอน". isEnd appends " (จบ)" in every case.
     */
    val summaryText: String
        get() {
            // isStory is checked first, so a story that is also single-chapter still reads
            // "บทความ".
            return if (isStory) {
                val categoryName = "บทความ"
                val endSuffix = if (isEnd) " (จบ)" else ""
                "$categoryName$endSuffix"
            } else {
                if (singleChapter) {
                    val label = "ตอนเดียวจบ"
                    val endSuffix = if (isEnd) " (จบ)" else ""
                    "$label$endSuffix"
                } else {
                    // NumberFormatter formats the count before the label is appended, so the
                    // number and " ตอน" are separated by one space.
                    val formattedValue = NumberFormatter.format(chapterCount)
                    val label = "ตอน"
                    val endSuffix = if (isEnd) " (จบ)" else ""
                    "$formattedValue $label$endSuffix"
                }
            }
        }

    /**
     * The color is resolved from the theme on every read, with white for dark and black for light.
     */
    val tintColor: Int
        get() = if (isDark) ResourceHelper.getColor(R.attr.tintWhite) else ResourceHelper.getColor(R.attr.tintBlack)

    fun setChecked(checked: Boolean) {
        checkedState.setValue(checked)
    }

    override val layoutId = R.layout.sort_chapter_panel_item_layout

    fun setSortOption(sortOption: SortOption) {
        this.sortOption = sortOption
        this.titleState.set(
            ResourceUtils.getString(
                if (sortOption == SortOption.DESCENDING) R.string.label_descending else R.string.label_ascending
            )
        )
    }

    /**
     * Any ChapterSortOptionItem matches, so a list diff treats successive instances as the same
     * row.
     */
    override fun isSameAs(item: ListItem): Boolean {
        return item is ChapterSortOptionItem
    }

    override fun isContentSame(item: ListItem): Boolean {
        if (item !is ChapterSortOptionItem) {
            return false
        }
        // icon is compared with ==, so two separate Drawable objects count as different content
        // unless their class defines equality.
        return item.chapterCount == this.chapterCount &&
                item.singleChapter == this.singleChapter &&
                item.isStory == this.isStory &&
                item.isEnd == this.isEnd &&
                item.icon == this.icon &&
                item.isDark == this.isDark
    }

}
