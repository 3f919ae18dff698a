/*
 * Represents a collapsible list row for the chapters numbered from start to end. visibleChapters
 * is empty while the row is collapsed, and toggleExpanded flips that state and swaps the chevron
 * drawable. setChapters replaces the held chapters without changing the expanded state.
 */
package app.article

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import app.list.ListItem
import app.event.ResourceUtils
import com.dorvoza.readawrite.R

class ChapterGroupItem(val start: Int, val end: Int) : BaseObservable(), ListItem {
    val chapters: MutableList<ArticleChapterItem> = mutableListOf()
    private var expanded = false
    val toggleIcon = ObservableField<Drawable>(ResourceUtils.getDrawable(R.drawable.ic_baseline_chevron_right_24))
    /**
     * Recomputed on each read from the current expanded flag and the live chapters list.
     */
    val visibleChapters: List<ArticleChapterItem>
        get() = if (expanded) {
            chapters
        } else {
            emptyList()
        }

    override fun isSameAs(item: ListItem): Boolean {
        // Groups match when their start and end are equal.
        return item is ChapterGroupItem && item.start == this.start && item.end == this.end
    }

    override fun isContentSame(item: ListItem): Boolean {
        // Compares hashCode(), which this class does not override, so content matches on that
        // value rather than on the chapters held.
        return item is ChapterGroupItem && item.hashCode() == hashCode()
    }

    fun isEmpty(): Boolean {
        return chapters.isEmpty()
    }

    override val layoutId = R.layout.item_chapter_group

    /**
     * Starts collapsed with the right chevron, so the first call shows the chapters and the
     * expand-more icon.
     */
    fun toggleExpanded() {
        expanded = !expanded
        toggleIcon.set(
            if (expanded) {
                ResourceUtils.getDrawable(R.drawable.ic_baseline_expand_more_24)
            } else {
                ResourceUtils.getDrawable(R.drawable.ic_baseline_chevron_right_24)
            }
        )


    }

    /**
     * Clears before adding, so repeated calls replace the chapters instead of appending to them.
     */
    fun setChapters(chapters: List<ArticleChapterItem>) {
        this.chapters.clear()
        this.chapters.addAll(chapters)

    }

    fun getTitle(): String {
        // For example, start 1 and end 50 give "#1 - #50".
        return "#$start - #$end"
    }
}
