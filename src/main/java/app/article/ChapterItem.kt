/*
 * Adapts an article chapter to a list row by passing its flags to ArticleChapterItem and adding
 * read-state styling. The read state is first set from the lock flag and the read repository, and
 * afterwards changes only through setReadState. The alpha getter depends on current, while the
 * icon and text colour depend on readState. All three recompute on every read, so callers must
 * rebind for a change to show.
 */
package app.article

import android.graphics.drawable.Drawable
import app.access.ServiceLocator
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import common.ResourceHelper.getColorOfAttribute
import common.ResourceHelper.getDrawableOfAttribute
import java.util.Date
import app.list.ListItem

/**
 * The superclass takes these arguments in a different order, with three fixed false values between
 * accessible and passable; keep that mapping when adding parameters.
 */
class ChapterItem(
    chapter: ArticleChapter,
    unlocked: Boolean,
    enabled: Boolean,
    showAllCover: Boolean,
    accessible: Boolean,
    chapterPosition: Int,
    passable: Boolean,
    purchaseHidden: Boolean,
    countdownDate: Date?
): ArticleChapterItem(
    chapter, unlocked, showAllCover, chapterPosition,
    enabled, accessible, false, false,
    false, passable, purchaseHidden, countdownDate
), ListItem
{
    private var current = false
    // Checked in priority order: a locked chapter hides content before any read check. current is
    // initialised to false just above, so CURRENT_READ comes only from setReadState. For example,
    // an unlocked chapter the repository marks as read starts as ALREADY_READ.
    private var readState = if (isLocked) {
        ReadState.HIDE_CONTENT
    } else if(current) {
        ReadState.CURRENT_READ
    } else if (ServiceLocator.getInstance().readRepository.isRead(chapterGuid)) {
        ReadState.ALREADY_READ
    } else ReadState.NORMAL
    val hashTag = "#${positionText}"

    // Each dimming case gives 0.6: an owned chapter that is not current, a locked one or a
    // coming-soon one. Every other case renders fully opaque.
    val alpha: Float
        get() = when {
            isOwned() and !current -> 0.6f
            isLocked -> 0.6f
            isComingSoon -> 0.6f
            else -> 1f
        }

    // ALREADY_READ and NORMAL resolve to the same drawable here and the same colour in
    // readTextColor, so they look alike.
    val readIcon: Drawable
        get() {
            return when(readState) {
                ReadState.ALREADY_READ -> getDrawableOfAttribute(R.attr.tagBg)
                ReadState.CURRENT_READ -> getDrawableOfAttribute(R.attr.chapterNext)
                ReadState.NORMAL -> getDrawableOfAttribute(R.attr.tagBg)
                ReadState.HIDE_CONTENT -> getDrawableOfAttribute(R.attr.ic_lock)
            }
        }
    val readTextColor: Int
        get() {
            return when(readState) {
                ReadState.CURRENT_READ -> getColorOfAttribute(R.attr.textHPrimary)
                else -> getColorOfAttribute(R.attr.textMSubColor)
            }
        }

    fun isCurrent() = current
    // Changes only the alpha; readState is not recomputed, so the icon and colour follow
    // setReadState alone.
    fun setCurrent(value: Boolean) {
        current = value
    }
    fun setReadState(state: ReadState) {
        readState = state
    }

    // Matches any ArticleChapterItem by chapter guid; contents compare the title only.
    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is ArticleChapterItem &&
                item.chapterGuid == chapterGuid
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return item is ArticleChapterItem &&
                item.title == title
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_chapter_4
    }


}
