/*
 * A list row for one article chapter, holding observable fields that data binding reads for the
 * chapter's status, price, release date, scheduled pricing and selection flags. Most fixed values
 * are computed from the chapter at construction. The init block then calls setReleaseDate, which
 * through refreshReleaseInfo fills chapterState, hasReleaseTime, releaseText and statusDrawable.
 * The status setters and applyFlexiblePricing change the chapter object and then refresh the
 * matching fields, so bound views follow. Most can* checks ask the style built from chapterState,
 * so they rely on that refresh having run.
 */
package app.braberio

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.binding.required
import app.binding.updateFlag
import app.binding.updateText
import app.binding.updateValue
import app.binding.valueOrNull
import app.event.DateFormatter
import app.event.NumberFormatter
import app.event.ResourceUtils
import app.list.ImageSpec
import app.list.ListItem
import common.ResourceHelper
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.R
import java.util.Date

class ChapterItem(
    private val species: ArticleSpecies,
    val chapter: ArticleChapter,
    private val showAllCover: Boolean,
    private val rawPosition: Int
) : ListItem {

    /**
     * Written only by refreshReleaseInfo. Most can* methods read it with !!, so they throw a
     * NullPointerException if it holds null.
     */
    val chapterState = ObservableField<StatusStyle>()

    /**
     * Kept in step with the chapter by refreshPrice.
     */
    val isFree = ObservableBoolean(chapter.isFree)

    // While a scheduled price is set, the original price is shown.
    val priceText = ObservableField(if (chapter.scheduleBahtPrice != null) chapter.scheduleOriginalBahtPrice.toInt().toString() else chapter.displayBahtPrice)

    val hasReleaseTime = ObservableBoolean()

    val releaseText: ObservableField<String> = ObservableField()

    val checkedFlag = ObservableBoolean(false)

    /** Whether the row is ticked, as the chapter-order screen reads it. */
    fun getChecked(): ObservableBoolean = checkedFlag

    /**
     * Starts with the same drawable attribute that getStatusDrawable picks for published or
     * restricted chapters. The init block replaces it.
     */
    val statusDrawable: ObservableField<Drawable> = ObservableField<Drawable>(ResourceHelper.getDrawableOfAttribute(2130968635))

    val optionFlag = ObservableBoolean(false)

    val position = ObservableInt(rawPosition)

    val isExpanded = ObservableBoolean(false)

    var editMode = ObservableBoolean(false)
        private set

    val selectedFlag = ObservableBoolean(false)

    val draftFlag = ObservableBoolean(false)

    private val warningFlag = ObservableBoolean(false)

    /**
     * True for both ACTIVE and INACTIVE, so it says whether scheduled pricing is set at all, not
     * whether it is running. Any other value gives false.
     */
    val isSchedulePricingEnable: Boolean = chapter.isSchedulePricingEnable == ArticleChapter
        .SchedulePricingEnableType.ACTIVE || chapter
        .isSchedulePricingEnable == ArticleChapter.SchedulePricingEnableType.INACTIVE

    private val startDatetime: Date? = chapter.schedulePricingStartDatetime

    private val endDatetime: Date? = chapter.schedulePricingEndDatetime

    val scheduleBahtPrice: Float? = chapter.scheduleBahtPrice

    /**
     * A scheduled price of 0 shows the free label. A price of 49.9 shows "49", because toInt drops
     * the fraction. No scheduled price gives an empty string.
     */
    val priceDisplay: String = when {
        scheduleBahtPrice == 0f -> {
            ResourceUtils.getString(R.string.free)
        }

        scheduleBahtPrice != null -> {
            scheduleBahtPrice.toInt().toString()
        }

        else -> {
            ""
        }
    }

    private val originalBahtPrice: Float = chapter.scheduleOriginalBahtPrice

    val isCoverSelectable = species == ArticleSpecies.CHAT

    val chapterItemState = ObservableField(BrabeRioChapterKind.kindOf(chapter, species))

    /**
     * Runs after the fields above are set. It passes in the release date the chapter already has,
     * only to fill the release and status fields.
     */
    init {
        setReleaseDate(chapter.releaseDate)
    }

    /** The chapter this row shows, as the summary's chapter actions name it. */
    val model: ArticleChapter get() = chapter

    /** Whether the row shows its tick box, as on the manage-chapters screen. */
    val stateFlag = ObservableBoolean(false)

    /** Whether the published chapter has a saved draft; null when not known. */
    fun hasDraft(): Boolean? = chapter.hasDraft

    /** A new row of the same chapter (its own flags), at the same place. */
    fun duplicate(): ChapterItem = ChapterItem(species, chapter, showAllCover, rawPosition)

    val chapterName: String get() = chapter.getDisplayChapterName()

    val coverUrl: String get() = chapter.getCoverImageUrlSmall(showAllCover)

    val viewCountText: String get() = NumberFormatter.format(chapter.getViewCount())

    val commentCountText: String get() = NumberFormatter.format(chapter.getCommentCount())

    val editTimeText: String get() = DateFormatter.getDisplayTimeDiffString(chapter.getEditDate().time)

    val warningBackground: Drawable get() = ResourceHelper.getDrawableOfAttribute(2130968787)

    val coverImageSpec: ImageSpec
        get() = ImageSpec.create(
            chapter.usingImageUrl,
            chapter.unPromotedCoverType.type,
            showAllCover
        )

    val chapterGuid: String get() = chapter.getChapterGuid()

    val scheduleEndText : String get() = if (endDatetime == null) {
        ""
    } else {
        "- ${DateFormatter.formatThaiDate(endDatetime.time)}"
    }

    val schedulePricingRange: String
        get() {
            // With both dates this gives "(start - end)", and with only a start it gives
            // "(start)". Without a start it gives an empty string, even if an end exists.
            return startDatetime?.let { startDateTime ->
                endDatetime?.let {
                    "(${DateFormatter.formatThaiDate(startDateTime.time)} - ${DateFormatter.formatThaiDate(it.time)})"
                } ?: run {
                    "(${DateFormatter.formatThaiDate(startDateTime.time)})"
                }
            } ?: run {
                ""
            }
        }

    val schedulePricingStartText : String get() = if (startDatetime == null) {
        ""
    } else {
        DateFormatter.formatThaiDate(startDatetime.time)
    }

    val schedulePricingEnd: Date? get() = endDatetime

    /**
     * The chat-message and normal chapter kinds share one layout; every other kind uses the second
     * one.
     */
    override val layoutId: Int
        get() = if (chapterItemState.get() == BrabeRioChapterKind.ChatMessagesKind || chapterItemState.get() == BrabeRioChapterKind.NormalChapterKind) 2131559112 else 2131559127

    /**
     * Rows match by chapter GUID alone, so edits to a chapter keep its row identity.
     */
    override fun isSameItem(item: ListItem) =
        item is ChapterItem && chapter.getChapterGuid() == item.chapter.getChapterGuid()

    /**
     * Compares only what the row shows. checkedFlag, isExpanded, selectedFlag and position are not
     * compared. Dates compare by millisecond value, so equal dates held in distinct Date objects
     * match.
     */
    override fun isContentSame(item: ListItem): Boolean = when {
        item !is ChapterItem -> false
        chapterName != item.chapterName -> false
        coverUrl != item.coverUrl -> false
        chapterState.valueOrNull()?.labelResId != item.chapterState.valueOrNull()?.labelResId -> false
        priceText.get() != item.priceText.get() -> false
        isSchedulePricingEnable != item.isSchedulePricingEnable -> false
        startDatetime?.time != item.startDatetime?.time -> false
        endDatetime?.time != item.endDatetime?.time -> false
        scheduleBahtPrice != item.scheduleBahtPrice -> false
        hasReleaseTime.required() != item.hasReleaseTime.required() -> false
        chapter.wordCount != item.chapter.wordCount -> false
        chapter.flexiblePricingDescription != item.chapter.flexiblePricingDescription -> false
        chapter.isFlexiblePricingEnable != item.chapter.isFlexiblePricingEnable -> false
        else -> true
    }

    fun canPublish() = chapterState.valueOrNull()!!.buildStyle().canPublish()

    /**
     * Needs both the style's permission and a free chapter.
     */
    fun canPublishFree() = chapterState.valueOrNull()!!.buildStyle().canPublishFree() && chapter.isFree

    fun canEdit() = chapterState.valueOrNull()!!.buildStyle().canEdit()

    fun canDelete() = chapterState.valueOrNull()!!.buildStyle().canDelete()

    fun canPublishWithFree() = chapterState.valueOrNull()!!.buildStyle().canPublishWithFree() && chapter.isFree

    /**
     * && binds tighter than ||. A CHAT chapter therefore also needs at least one word, while other
     * species need only the style's permission.
     */
    fun canSubmit() = chapterState.valueOrNull()!!.buildStyle().canSubmit() && (chapter.wordCount > 0 && species == ArticleSpecies.CHAT || species != ArticleSpecies.CHAT)

    /**
     * Reads only chapter flags, not chapterState. It is false while the chapter is frozen or
     * pending.
     */
    fun canPublishWithOldDraft() = chapter.isCanPublishWithOldDraft && !chapter.isStatusFreeze && !chapter.isStatusPending

    /** A published chapter with a newer draft may publish the draft in place of the old text. */
    fun canPublishWithNewDraft() = canPublishWithOldDraft()

    fun canShare() = chapterState.valueOrNull()!!.buildStyle().canShare()

    /**
     * Applies the same word rule as canSubmit.
     */
    fun canSubmitFree() = chapterState.valueOrNull()!!.buildStyle().canSubmitFree() && (chapter.wordCount > 0 && species == ArticleSpecies.CHAT || species != ArticleSpecies.CHAT)

    /**
     * Unlike duplicate, this passes chapter.copy() rather than the same chapter object.
     */
    fun copy() = ChapterItem(species, chapter.copy(), showAllCover, rawPosition)

    /**
     * When showAll is false the item is GONE and takes no space. A free item keeps its space but
     * is INVISIBLE.
     */
    fun getVisibility(showAll: Boolean, isFree: Boolean) = when {
        !showAll -> View.GONE
        isFree -> View.INVISIBLE
        else -> View.VISIBLE
    }

    /**
     * Expanding or collapsing also clears draftFlag.
     */
    fun toggleExpanded() {
        isExpanded.updateFlag(!isExpanded.get())
        draftFlag.set(false)
    }

    fun refreshStatusDrawable() {
        statusDrawable.updateValue(getStatusDrawable())
    }

    /**
     * Writes the price, tip text and flag into the chapter, then calls refreshPrice. From then on
     * priceText shows displayBahtPrice even when a scheduled price exists, unlike its initial
     * value.
     */
    fun applyFlexiblePricing(price: Int, tipDescription: String, isFlexiblePricingEnable: Boolean) {
        chapter.setBahtPrice(price)
        chapter.setFlexiblePricingDescription(tipDescription)
        chapter.setFlexiblePricingEnable(isFlexiblePricingEnable)
        refreshPrice()
    }

    /**
     * This setter and each status setter below end in refreshReleaseInfo, so the bound fields
     * match the chapter.
     */
    fun setReleaseDate(releaseDate: Date?) {
        chapter.releaseDate = releaseDate
        refreshReleaseInfo()
    }

    fun setDisabled() {
        chapter.setStatusToDisabled()
        refreshReleaseInfo()
    }

    fun setNotPublished() {
        chapter.setStatusToNotPublished()
        refreshReleaseInfo()
    }

    fun setPublished() {
        chapter.setStatusToPublished()
        refreshReleaseInfo()
    }

    fun setPublishedHasDraft() {
        chapter.setStatusToPublishedHasDraft()
        refreshReleaseInfo()
    }

    private fun refreshPrice() {
        priceText.updateText(chapter.displayBahtPrice)
        isFree.updateFlag(chapter.isFree)
    }

    private fun refreshReleaseInfo() {
        chapterState.updateValue(chapter.toChapterStatusIcon())
        hasReleaseTime.updateFlag(chapter.hasReleaseTime())
        // releaseText gets the Thai-formatted date only when the chapter reports a release time
        // and has a date; otherwise it is empty.
        val releaseTimestamp = chapter.releaseDate?.time
        releaseText.updateText(
            if (chapter.hasReleaseTime() && releaseTimestamp != null)
                DateFormatter.formatThaiDate(releaseTimestamp)
            else ""
        )
        statusDrawable.updateValue(getStatusDrawable())
    }

    private fun getStatusDrawable(): Drawable {
        // A chapter that is neither published nor restricted gets one drawable; all others get the
        // drawable statusDrawable starts with.
        return if (!chapter.isStatusPublished && !chapter.isStatusRestricted) {
            ResourceHelper.getDrawableOfAttribute(2130968957)
        } else {
            ResourceHelper.getDrawableOfAttribute(2130968635)
        }
    }
}
