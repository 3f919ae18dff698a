/*
 * A summary row for one author, built from an AuthorInfo and fixed counts that are stored once and
 * rendered as Thai labels through NumberFormatter on each read. Follower count, follow state and
 * trophy name are observable, so updateFollowerCount and updateFollowState can change them after
 * construction. The item never matches any other item, itself included, in either comparison.
 */
package app.items

import app.list.ListItem

import app.event.NumberFormatter

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import util.UIUtils

import common.ResourceHelper

import followmodel.AuthorInfo

import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.trophy.TrophyInfo

class AuthorSummaryItem(
    val author: AuthorInfo,
    workCount: Int,
    chapterCount: Int,
    viewCount: Int,
    shelfCount: Int,
    followerCount: Int,
    readCount: Long,
    private val trophy: TrophyInfo?,
    val imageUrl: String?,
    val description: String?
) : ListItem {

    /**
     * Plain copies of the constructor counts, assigned in init below; they do not change after
     * construction.
     */
    private val workCount: Int
    private val chapterCount: Int
    private val viewCount: Int
    private val shelfCount: Int
    private val readCount: Long
    val imageUrlText: String?
    val descriptionText : String?

    init {
        this.workCount = workCount
        this.chapterCount = chapterCount
        this.viewCount = viewCount
        this.shelfCount = shelfCount
        this.readCount = readCount
        // Each derived text is null when its source is null, and otherwise the NumberFormatter
        // result.
        this.imageUrlText = if (imageUrl != null) NumberFormatter.formatImageUrl(imageUrl) else null
        this.descriptionText = if (description != null) NumberFormatter.formatDescription(description) else null
    }

    /**
     * Initialised after init from the constructor's followerCount; this label and the
     * ObservableInt below start from the same value.
     */
    val followerCountText = ObservableField<String>(this.formatFollowerCountText(followerCount))
    val followerCount = ObservableInt(followerCount)
    val selected = ObservableBoolean()

    val followButtonText = ObservableField<String>()
    val followIcon = ObservableField<Int>()
    /**
     * The getter runs the formatter on every read rather than caching a string.
     */
    val workCountText: String
        get() = formatWorkCountText(workCount)
    /**
     * viewCount goes through the Int formatter and readCount below through the Long one, each with
     * its own label.
     */
    val viewCountText: String
        get() = formatReadCountText(viewCount)
    val readCountText: String
        get() = formatReadCount(readCount)
    val shelfCountText: String
        get() = formatShelfCountText(shelfCount)
    /**
     * Null when no trophy is supplied.
     */
    val trophyName = ObservableField<String>(trophy?.name)


    private fun formatWorkCountText(workCount: Int): String {
        return "งานเขียน ${NumberFormatter.formatInt(workCount)} เรื่อง"
    }

    private fun formatReadCountText(readCount: Int): String {
        return "อ่าน ${NumberFormatter.formatInt(readCount)} ครั้ง"

    }

    private fun formatReadCount(readCount: Long): String {
        return "รี้ด ${NumberFormatter.formatLong(readCount)} read"
    }

    private fun formatShelfCountText(shelfCount: Int): String {
        return "เพิ่มเข้าชั้น ${NumberFormatter.formatInt(shelfCount)} ครั้ง"
    }


    private fun formatFollowerCountText(followerCount: Int): String {
        return "ติดตาม ${NumberFormatter.formatInt(followerCount)} คน"
    }

    /**
     * Sets the label and the numeric count together so they stay in step.
     */
    fun updateFollowerCount(followerCount: Int) {
        followerCountText.set("คนติดตาม ${NumberFormatter.formatInt(followerCount)} คน")
        this.followerCount.set(followerCount)
    }

    override val layoutId: Int get() {
        return R.layout.author_summary_item
    }

    fun updateFollowState(isFollowing: Boolean) {
        selected.set(isFollowing)
        // Unfollow label when following, follow label otherwise
        val followText =
            if (isFollowing) 2131887698 else 2131886833
        followButtonText.set(UIUtils.getString(followText))
        // followIcon receives a resolved colour, chosen from the same two attributes
        // AuthorListItem uses for its button.
        followIcon.set(ResourceHelper.getColor(if (isFollowing) 2130968668 else 2130968680))
    }

    override fun isSameItem(item: ListItem): Boolean {
        return false
    }

    override fun isContentSame(item: ListItem): Boolean {
        return false
    }
}
