/*
 * Turns one ArticleChapter plus per-viewer flags into a data-binding list row. Nearly every
 * display string, resource id and flag is computed once during construction, in declaration order,
 * so a property may only read those declared above it. The values that change afterwards live in
 * Observable fields. Ownership, the alpha values and the background are recomputed together by
 * refreshBindings or markOwned. The init block settles the buy-prompt, accessibility and
 * purchase-hidden flags from the unlock, hidden and price inputs. Callers apply the companion
 * canPurchase rule before construction and pass its result in as the accessible argument.
 */
package app.article

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import app.access.ServiceLocator
import com.dorvoza.readawrite.R
import app.event.AppContextHolder
import app.event.DateFormatter
import app.event.NumberFormatter
import app.event.ResourceUtils
import app.event.StringFormats
import app.event.NullSafeUtils
import app.list.ListItem
import datetime.DateTimeUtil
import common.ResourceHelper
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import java.util.Date
import kotlin.math.ceil

open class ArticleChapterItem(
    val chapter: ArticleChapter,
    unlocked: Boolean = false,
    showAllCover: Boolean = false,
    chapterPosition: Int = 0,
    private val enabled: Boolean = false,
    accessible: Boolean = false,
    val isCompact: Boolean = false,
    commentLock: Boolean = false,
    val isOwnArticle: Boolean = false,
    passable: Boolean = false,
    purchaseHidden: Boolean = false,
    countdownDate: Date? = null
) : BaseObservable(), ListItem {

    companion object {
        /**
         * Checks run in order. A coming-soon chapter, or one with status 3, always returns false
         * whatever its price. Otherwise the result is true only when the viewer is not the
         * publisher and the price is above zero, so a 15-baht chapter is purchasable by another
         * user but not by its publisher.
         */
        fun canPurchase(
            currentUserId: String,
            articlePublisherId: String,
            bahtPrice: Double,
            status: Int,
            isComingSoon: Boolean
        ): Boolean {
            return when {
                isComingSoon -> false
                status == 3 -> false
                currentUserId != articlePublisherId && bahtPrice > 0.0 -> true
                else -> false
            }
        }
    }


    val chapterGuid: String = chapter.chapterGuid ?: ""
    val isUnlocked: ObservableBoolean = ObservableBoolean(unlocked)
    private var position: Int = chapterPosition
    private var status: Int = chapter.status
    /**
     * Locked only when status is 3 and the viewer has not unlocked it. This flag feeds the
     * background, the alpha values and isNormalReadable.
     */
    val isLocked: Boolean = status == 3 && !unlocked
    val isComingSoon: Boolean = chapter.isComingSoonChapter
    private val releaseDateShort: String? = if (isComingSoon) DateFormatter.formatShortDate(chapter.releaseDate) else null
    private val releaseDateLong: String? = if (isComingSoon) DateFormatter.formatLongDate(chapter.releaseDate) else null
    /**
     * The !! requires every coming-soon chapter to carry a release date. The && short-circuits, so
     * other chapters never read it; comingSoonDateTime below relies on the same rule.
     */
    val isReleased: Boolean = isComingSoon && DateFormatter.isDatePassed(chapter.releaseDate!!)
    val isUpcoming: Boolean = isComingSoon && !isReleased
    val comingSoonDate: String = if (isComingSoon) DateFormatter.formatDisplayDate(chapter.releaseDate) else ""
    val comingSoonDateTime: String = if (isComingSoon) "$comingSoonDate,\n${DateFormatter.formatTime(chapter.releaseDate!!)}" else ""
    val isNormalReadable: Boolean = !isLocked && !isComingSoon
    val positionText: String = position.toString()
    /**
     * One- or two-character positions such as 99 use the normal badge width; three or more
     * characters, such as 100, use the long one.
     */
    val positionBadgeRes: Int = if (positionText.length < 3) R.dimen.chapter_index_background else R.dimen.chapter_index_background_long
    private var commentCount: Int = chapter.commentCount
    private var viewCount: Long = chapter.getViewCount(enabled)
    private var wordCount: Int = chapter.wordCount
    private var lastEditDate: Date = chapter.editDate ?: DateTimeUtil.now()
    private var bahtPrice: Double = chapter.bahtPrice
    private var chapterTitle: String? = chapter.chapterTitle
    private var chapterSubtitle: String? = chapter.chapterSubtitle
    private val schedulePricingStart: Date? = chapter.schedulePricingStartDatetime
    private val schedulePricingEnd: Date? = chapter.schedulePricingEndDatetime
    val scheduleBahtPrice: Float? = chapter.scheduleBahtPrice
    val scheduleOriginalBahtPrice: Float = chapter.scheduleOriginalBahtPrice
    /**
     * Needs the chapter's enable flag, a schedule price and a strict discount: 5 against an
     * original 10 qualifies, 10 against 10 does not.
     */
    val isSchedulePricingActive: Boolean = chapter.isSchedulePricingEnable == ArticleChapter.SchedulePricingEnableType.ACTIVE &&
            scheduleBahtPrice != null && scheduleBahtPrice < scheduleOriginalBahtPrice
    /**
     * A missing or non-positive schedule price shows the free label. Otherwise the price is
     * truncated to an integer, so 12.9 shows as 12. priceColorRes applies the same zero test.
     */
    val scheduleBahtPriceText: String = if (NullSafeUtils.floatOrZero(scheduleBahtPrice) <= 0f)
        ResourceUtils.getString(R.string.free_label)
    else
        NullSafeUtils.floatOrZero(scheduleBahtPrice).toInt().toString()
    val priceColorRes: Int = ResourceHelper.attrResId(
        if (NullSafeUtils.floatOrZero(scheduleBahtPrice) <= 0f)
            R.attr.sale_price_text_color
        else
            R.attr.normal_price_text_color
    )
    val typeIcon: android.graphics.drawable.Drawable? =
        ResourceHelper.getDrawableOfAttribute(
            AppContextHolder.instance.context,
            if (chapter.isChatMessages) R.attr.mode_chat_icon else R.attr.mode_novel_icon
        )
    val typeText: String = if (chapter.isChatMessages) "แชท" else "บรรยาย"
    var isReady: Boolean = true
        private set
    var coverImageUrl: String = chapter.getCoverImageUrlSmall(showAllCover)
        private set
    /**
     * Read from the ownership store only at construction; later changes arrive through setOwned or
     * markOwned.
     */
    private var isOwned = ServiceLocator.repositories().ownershipStore().isOwned(chapterGuid)

    fun bahtPriceInt(): Int = bahtPrice.toInt()

    override val layoutId: Int
        get() = if (isCompact) R.layout.chapter_item_2 else R.layout.chapter_item_new_design

    /**
     * Picks the largest unit whose ratio passes and rounds up; 2.592E9 ms is 30 days and 3.6E6 ms
     * is one hour. Month and day need a ratio strictly above 1, while hours need at least 1. For
     * 45 days, 3.888E9 / 2.592E9 = 1.5, shown as 2 months. A zero or negative duration, as for a
     * date already past, ends in the under-one-hour text.
     */
    private fun formatDuration(duration: Long): String {
        return when {
            duration / 2.592E9 > 1 -> "${ceil(duration / 2.592E9).toInt()} เดือน"
            duration.toDouble() / DateFormatter.DAY_MILLIS > 1 -> "${ceil(duration.toDouble() / DateFormatter.DAY_MILLIS).toInt()} วัน"
            duration / 3.6E6 >= 1 -> "${ceil(duration / 3.6E6).toInt()} ชั่วโมง"
            else -> "< 1 ชั่วโมง"
        }
    }

    val isCommentable: Boolean = !commentLock && !isComingSoon
    val commentCountText: String = NumberFormatter.formatCompactInt(commentCount)
    val viewCountText: String = NumberFormatter.formatCompactLong(viewCount)
    /**
     * Coming-soon rows use releaseDateShort, which is filled only in that case. Other rows show
     * the age of the last edit, which falls back to now when editDate is null.
     */
    val dateText: String = if (isComingSoon) releaseDateShort!! else DateFormatter.formatRelativeTime(lastEditDate.time)
    private val priceLabel: String = " ฿${bahtPrice.toInt()} "
    private val priceInt: Int = bahtPrice.toInt()
    val lockIcon: android.graphics.drawable.Drawable = if (unlocked) {
        ResourceHelper.getDrawableOfAttribute(R.attr.unlockGoldIcon)
    } else {
        ResourceHelper.getDrawableOfAttribute(R.attr.lockGoldIcon)
    }
    val isPriced: Boolean = bahtPrice.toInt() > 0

    /**
     * This must stay lazy because pageCount is declared further down. An eager initializer
     * here would read pageCount as 0.
     */
    val detailText: String by lazy {
        "${StringFormats.formatInt(wordCount)} คำ (${StringFormats.formatInt(pageCount)} หน้า)"
    }
    val title: String
        get() = "$chapterTitle $chapterSubtitle"

    // Refreshed by refreshBindings() and markOwned()
    val backgroundDrawable = ObservableField<Drawable>(calcBackground())
    private fun calcBackground(): Drawable {
        return if (isLocked)
            ResourceHelper.getDrawableOfAttribute(R.attr.chapter_background_highlight)
        else
            ResourceHelper.getDrawableOfAttribute(R.attr.chapter_background_base)
    }

    private val titleAlpha = ObservableFloat(calcTitleAlpha())
    /**
     * Dimming to 0.4 happens only when enabled is true and the row is locked or owned.
     */
    private fun calcTitleAlpha(): Float =
        if ((isLocked || isOwned) && enabled) 0.4f else 1f

    val commentAlpha = ObservableFloat(calcCommentAlpha())
    private fun calcCommentAlpha(): Float =
        if (isLocked || isComingSoon || isOwned) 0.6f else 1f

    val isHighlighted = ObservableBoolean(false)
    val isVisible = ObservableBoolean(true)
    val isAccessible = ObservableBoolean(accessible)
    val isBuyPromptVisible = ObservableBoolean(false)
    val isPassable = ObservableBoolean(passable)
    val isPurchaseHidden = ObservableBoolean(purchaseHidden)
    /**
     * Evaluated once at construction against the current time; refreshBindings and markOwned leave
     * it unchanged.
     */
    val countdownText: ObservableField<String> = ObservableField(formatCountdown(countdownDate))

    private val buttonAlpha = ObservableFloat(calcButtonAlpha())
    /**
     * An owned row in an enabled list is always dimmed, but a locked one only in theme modes 0 and
     * 2. For example, a locked, enabled row in mode 1 stays at 1.
     */
    private fun calcButtonAlpha(): Float =
        if ((isLocked || isOwned) && enabled &&
            (ResourceHelper.themeMode() == 0 || ResourceHelper.themeMode() == 2 || isOwned)
        ) 0.4f else 1f

    fun formatCountdown(date: Date?): String {
        if (date == null) return ""
        val duration = date.time - DateTimeUtil.now().time
        return "${ResourceUtils.getString(R.string.publish_schedule_available)} ${formatDuration(duration)}"
    }

    /**
     * Branch order sets precedence: unlocked beats purchaseHidden, which beats the price test. A
     * price of 0 or less shows the buy prompt and clears accessibility. In the last branch,
     * isAccessible keeps the value the caller passed.
     */
    init {
        when {
            unlocked -> {
                isBuyPromptVisible.set(false)
                isAccessible.set(false)
                isPurchaseHidden.set(false)
            }
            purchaseHidden -> {
                isAccessible.set(false)
                isBuyPromptVisible.set(false)
            }
            bahtPrice <= 0 -> {
                isBuyPromptVisible.set(true)
                isAccessible.set(false)
                isPurchaseHidden.set(false)
            }
            else -> {
                isBuyPromptVisible.set(false)
                isPurchaseHidden.set(false)
            }
        }
    }

    /**
     * Pages are 250 words each, rounded up: 260 words give 2 pages and 0 words give 0.
     */
    private var pageCount: Int = ceil(wordCount / 250.0f).toInt()

    /**
     * While schedule pricing is active this returns the original price, leaving the reduced one to
     * scheduleBahtPriceText; otherwise it returns the truncated base price.
     */
    val displayPrice: String
        get() = if (isSchedulePricingActive) scheduleOriginalBahtPrice.toInt().toString() else priceInt.toString()

    /**
     * Identity is the chapter GUID plus the layout variant, so compact and full rows of one
     * chapter count as different items.
     */
    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is ArticleChapterItem && item.chapterGuid == chapterGuid && item.isCompact == isCompact
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return item is ArticleChapterItem &&
                item.chapterTitle == chapterTitle &&
                item.chapterSubtitle == chapterSubtitle &&
                item.coverImageUrl == coverImageUrl &&
                item.isUnlocked == isUnlocked &&
                item.isHighlighted == isHighlighted &&
                item.commentAlpha == commentAlpha &&
                item.titleAlpha == titleAlpha &&
                item.buttonAlpha == buttonAlpha
    }

    // Recomputes the alpha and background bindings from the current state
    fun refreshBindings() {
        commentAlpha.set(calcCommentAlpha())
        titleAlpha.set(calcTitleAlpha())
        buttonAlpha.set(calcButtonAlpha())
        backgroundDrawable.set(calcBackground())
    }

    /**
     * Changes ownership without updating any binding. Call refreshBindings afterwards, or use
     * markOwned instead, so the row reflects the change.
     */
    fun setOwned(value: Boolean) { isOwned = value }
    fun isOwned(): Boolean = isOwned
    fun markOwned() {
        isOwned = true
        commentAlpha.set(calcCommentAlpha())
        titleAlpha.set(calcTitleAlpha())
        buttonAlpha.set(calcButtonAlpha())
        backgroundDrawable.set(calcBackground())
    }

    /**
     * Builds the schedule-pricing label: the price with an arrow icon (or a free-reading label)
     * followed by the end date. Returns an empty text when the end date or price is missing.
     */
    fun buildScheduleSpan(): android.text.Spannable {
        if (schedulePricingEnd != null && scheduleBahtPrice != null) {
            val dateText = "ถึง ${DateFormatter.formatDayMonth(schedulePricingEnd)} ${DateFormatter.formatLongDate(schedulePricingEnd)}"
            if (scheduleBahtPrice == 0f) {
                return android.text.SpannableStringBuilder("อ่านฟรี $dateText")
            }
            val iconRes = when (ResourceHelper.themeMode()) {
                3 -> R.drawable.arrow_down_circle_black
                else -> R.drawable.arrow_down_circle_red
            }
            val arrowSpan = android.text.style.ImageSpan(AppContextHolder.instance.context, iconRes)
            val spannable = android.text.SpannableString("ราคา ${scheduleBahtPrice.toInt()} $dateText")
            // The span replaces the single space between the price and dateText with the arrow.
            // With price 5 and a 20-character dateText, the text has 27 characters and the span
            // covers index 6 to 7.
            spannable.setSpan(
                arrowSpan,
                spannable.length - dateText.length - 1,
                spannable.length - dateText.length,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannable
        }
        return android.text.SpannableString("")
    }
}
