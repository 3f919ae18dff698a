/*
 * A list row for one author, holding observable follow and loading flags, text fields and counts.
 * Helpers turn counts into Thai labels and pick follow-button colours and text from a followed
 * flag. Rows are matched by authorId, and the helpers take their inputs as arguments rather than
 * reading the item's own fields.
 */
package app.items

import app.list.ListItem

import app.event.NumberFormatter

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import util.UIUtils

import common.ResourceHelper

import com.dorvoza.readawrite.R

/**
 * authorId is the only constructor value and the key that isSameItem compares.
 */
class AuthorListItem(val authorId: String) : ListItem {
    val following = ObservableBoolean(false)
    val loading = ObservableBoolean(false)
    val name = ObservableField<String>()
    val description = ObservableField<String>()
    val statusText = ObservableField<String>()
    val badgeText = ObservableField<String>()
    val subtitle = ObservableField<String>()

    val visibility = ObservableBoolean(false)

    /**
     * Counts start at zero; readCount is a Long while the other counts are Int.
     */
    val workCount = ObservableField<Int>(0)
    val shelfCount = ObservableField<Int>(0)
    val likeCount = ObservableField<Int>(0)
    val seriesCount = ObservableField<Int>(0)
    val readCount = ObservableField<Long>(0L)

    override val layoutId: Int get() {
        return R.layout.author_item
    }

    fun formatShelfCount(shelfCount: Int): String {
        return "เพิ่มเข้าชั้น ${NumberFormatter.formatInt(shelfCount)} ครั้ง"
    }

    /**
     * Unlike the other labels, the count is inserted as is, without NumberFormatter.
     */
    fun formatWorkCount(workCount: Int): String {
        return "งานเขียน $workCount เรื่อง"
    }

    fun formatReadCount(readCount: Long): String {
        return "รี้ด ${NumberFormatter.formatLong(readCount)} read"
    }

    /**
     * Takes an Int, whereas formatReadCount takes a Long and uses a different label.
     */
    fun formatReadTimes(readCount: Int): String {
        return "อ่าน ${NumberFormatter.formatInt(readCount)} ครั้ง"
    }

    fun formatFollowerCount(followerCount: Int): String {
        return "ติดตาม ${NumberFormatter.formatInt(followerCount)} คน"
    }

    /**
     * Two AuthorListItem instances count as the same item when their authorId matches; any two
     * count as having the same content.
     */
    override fun isSameItem(item: ListItem): Boolean {
        return item is AuthorListItem && item.authorId == authorId
    }

    override fun isContentSame(item: ListItem): Boolean {
        return item is AuthorListItem
    }

    // Theme colour attributes for the followed and not-followed states
    fun getButtonColor(followed: Boolean): Int {
        return when (followed) {
            true -> ResourceHelper.getColor(2130968668)
            false -> ResourceHelper.getColor(2130968680)
        }
    }

    /**
     * Returns the same colour as getButtonColor for each state, so the button and its text get
     * matching colours.
     */
    fun getButtonTextColor(followed: Boolean): Int {
        return when (followed) {
            true -> ResourceHelper.getColor(2130968668)
            false -> ResourceHelper.getColor(2130968680)
        }
    }

    // Unfollow label when followed, follow label otherwise
    fun getFollowButtonText(followed: Boolean): String {
        return when (followed) {
            true -> UIUtils.getString(2131887698)
            false -> UIUtils.getString(2131886833)
        }
    }
}
