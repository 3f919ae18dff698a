/*
 * Holds the observable state that a data-bound article detail screen reads, built from one Article
 * plus shelf, rating and pass state. Most observables start from a build or calculate helper while
 * the object is constructed, in declaration order. bindArticle, setInShelf, bindPassInfo and the
 * rating setters call the same helpers again and push the new values into the existing fields.
 * Bindings reach the fields through getters that return the field instances themselves, so a later
 * set updates the view without rebinding. Cover loading runs through coverUrl and imageCallback,
 * which switches to the large thumbnail when the detail cover fails with a retryable error.
 */
package app.article

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import app.access.ServiceLocator
import app.collab.GroupMemberViewModel
import app.collab.buildArticleGroupMember
import app.event.ResourceUtils
import app.event.NumberFormatter
import app.event.createCenteredImageSpan
import app.event.normalize
import app.image.ImageErrors
import app.image.ImageLoadListener
import app.list.ListItem
import app.article.usecase.PassInfo
import common.ResourceHelper
import app.util.getObservableValue
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.business.setting.ISettingManager
import com.dorvoza.readawrite.business.trophy.TrophyChild
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * The constructor values only seed the first state. The build helpers read inShelf, ratingInfo and
 * rated as fields, and setInShelf, setRatingInfo and the rated setters replace those fields later.
 */
open class ArticleDetailViewModel constructor(
        private val settingManager: ISettingManager = ServiceLocator.getSettingManager(),
        article: Article,
        private var inShelf: Boolean? = null,
        private var ratingInfo: RatingInfo? = null,
        private var ratingIndex: Int = 0,
        private var rated: Boolean = false,
        private var pageKey: String? = null,
        private val hasCover: Boolean
) {

    companion object {
        fun getBaseStep(defined: Boolean): Int = if (defined) 8 else 4
        fun getRatingCap(capped: Boolean): Int = if (capped) 10 else 2
        /**
         * Subtracts value*4 divided by a sum: the base step chosen by capped, plus 4, plus the cap
         * chosen by defined. Integer division is used. With capped and defined both true the sum
         * is 8+4+10=22, so 100 gives 100-400/22 = 100-18 = 82. With both false the sum is
         * 4+4+2=10, so 100 gives 60.
         */
        fun calculateAdjustedValue(capped: Boolean, defined: Boolean, value: Int): Int =
                value - (value * 4 / (getBaseStep(capped) + 4 + getRatingCap(defined)))
    }

    /**
     * Only bindArticle replaces this. Every build helper reads it, so each label reflects
     * whichever article was bound last.
     */
    var article: Article = article
        private set

    private var expanded: Boolean = false

    fun getPageKey(): String? = pageKey

    /**
     * Properties initialize top to bottom. Each helper called here can use article and the
     * constructor fields, but it would see no value yet in an observable declared after it.
     */
    val titleText = ObservableField(article.articleName ?: "")

    /** The title with the finished-article icon in front. */
    val titleSpan = ObservableField(buildTitle())

    val categoryText = ObservableField(buildCategory())

    val viewCountLabel = ObservableField(calculateViewCountLabel())
    val favoriteCountLabel = ObservableField(calculateFavoriteCountLabel())
    val commentCountLabel = ObservableField(calculateCommentCountLabel())
    val contentRatingLabel = ObservableField(buildContentRatingLabel())
    /**
     * Visible for any content rating of 5 or more. The label below has text only for 5 and 6, so a
     * rating of 7 shows the row with an empty label.
     */
    val ratingVisibility = ObservableInt(buildRatingVisibility())
    val ratingProgress = ObservableFloat(1f)
    val articlePublished = ObservableBoolean(false)

    /**
     * Starts empty, so getCoverUrl falls back to coverImageUrl until bindArticle or loadCover sets
     * it. coverUrlState exposes this same instance.
     */
    private val coverUrl = ObservableField<String>()
    val coverUrlState: ObservableField<String> = coverUrl

    val hasChapters = ObservableBoolean(hasChapters())
    /**
     * True only when the article is neither single-chapter nor chapterless and reports more than
     * zero chapters. A count of 0 gives false even when neither flag is set.
     */
    private fun hasChapters(): Boolean = !article.isSingleChapter && !article.isNoChapter && article.chapterCount > 0

    val hasRating: ObservableBoolean = ObservableBoolean(hasRatingInfo())


    val publisherThumbnail = ObservableField(buildPublisherThumbnailPath())

    val authorName = ObservableField(buildAuthorName())

    val synopsis = ObservableField(buildSynopsis())
    val hasSynopsis = ObservableBoolean(hasSynopsis())
    private fun hasSynopsis(): Boolean = !article.articleSynopsis.isNullOrBlank()

    val ratingCountLabel = ObservableField(calculateRatingCountLabel())

    val iconRatingUrl = ObservableField(buildRatingIconUrl())

    val shelfTextColor = ObservableInt(buildShelfTextColor())

    val shelfIcon = ObservableField(buildShelfToolbarIcon())
    val shelfText = ObservableField(buildShelfText())

    val shelfSelectionIcon = ObservableField(buildShelfIcon())

    val ratingAlpha = ObservableFloat(0f)

    val authorTrophy = ObservableField(fetchAuthorTrophy())

    val ratingHidden = ObservableBoolean(isRatingHidden())

    val ratingTextColor = ObservableInt(buildRatingTextColor())
    val ratingIcon = ObservableField(buildRatingIcon())
    val ratingBarText = ObservableField<Spannable>(SpannableString(buildEmptyText()))

    /**
     * Reads "0 PASS" until bindPassInfo or updatePassCount supplies a real count.
     */
    val passCountText = ObservableField(buildPassCountText(0))

    val passTypeName = ObservableField("")

    val hasPassTypes = ObservableBoolean(false)

    val passExpanded = ObservableBoolean(false)

    /**
     * Keeps the last non-null value given to bindPassInfo. A null argument leaves it unchanged.
     */
    var passInfo: PassInfo? = null
        private set

    val tagList = ObservableField<List<ListItem>>(buildTagList())

    val eyeIcon = ObservableField(buildEyeIcon())

    val pressed = ObservableBoolean(false)

    /** Whether the rating count is shown: the opposite of ratingHidden. */
    val ratingShown = ObservableBoolean(!isRatingHidden())

    /** Tint of the rating icon, the same color as the rating text. */
    private val ratingIconTint = ObservableField<Int>(buildRatingTextColor())

    /** Visibility of the pass row: shown once the article has pass types. */
    val passVisibility = ObservableInt(View.GONE)

    /** Whether the article has tags to show. */
    val hasTags = ObservableBoolean(!article.tag_list.isNullOrEmpty())

    /** Whether the article is on the user's shelf. */
    val bookmarked = ObservableBoolean(inShelf == true)

    // The names the detail bindings read.
    fun getTitle(): ObservableField<String> = titleText
    /**
     * Each getter returns the field instance, not its current value. A later set on the field
     * therefore reaches any view bound through the getter, whatever name the getter has.
     */
    fun getImageLoadListener(): ImageLoadListener<Drawable> = imageCallback
    /**
     * Uses coverImageUrl only while coverUrl is still null, which lasts from construction until
     * the first bindArticle or loadCover.
     */
    fun getCoverUrl(): String = coverUrl.get() ?: coverImageUrl
    fun getCoverViewDrawable(): ObservableField<Drawable> = eyeIcon
    fun getPassText(): ObservableField<String> = passCountText
    fun getTagItems(): ObservableField<List<ListItem>> = tagList
    fun getSubscribeText(): ObservableField<String> = shelfText
    fun getViewCountText(): ObservableField<String> = viewCountLabel
    fun getHasBadge(): ObservableBoolean = hasRating
    fun getFadeText(): ObservableField<String> = contentRatingLabel
    fun getIsRatingClickable(): ObservableBoolean = articlePublished
    fun getIsRatingTextVisible(): ObservableBoolean = ratingShown
    fun getFadeAlpha(): ObservableFloat = ratingAlpha
    fun getRatingText(): ObservableField<String> = ratingCountLabel
    fun getSubtitleText(): ObservableField<String> = authorName
    fun getIsCompact(): ObservableBoolean = hasPassTypes
    fun getIsMoreVisible(): ObservableBoolean = hasSynopsis
    fun getIsExpanded(): ObservableBoolean = passExpanded
    fun getIsInfoEnabled(): ObservableBoolean = hasChapters
    fun getCoverImageDrawable(): ObservableField<Drawable> = shelfSelectionIcon
    fun getIconText(): ObservableField<String> = passTypeName
    fun getGroupMember(): ObservableField<GroupMemberViewModel> = articleGroupMember
    fun getRatingBackground(): ObservableField<Drawable> = shelfIcon
    fun getTrophy(): ObservableField<TrophyChild?> = authorTrophy
    fun getAvatarDrawable(): ObservableField<Drawable?> = ratingIcon
    fun getRatingDimension(): ObservableFloat = ratingProgress
    fun getDescriptionText(): ObservableField<String> = synopsis
    fun getAuthorText(): ObservableField<SpannableString> = categoryText
    fun getBadgeUrl(): ObservableField<String?> = iconRatingUrl
    fun getChapterText(): ObservableField<String> = commentCountLabel
    fun getTagText(): ObservableField<String> = favoriteCountLabel
    fun getAvatarTint(): ObservableField<Int> = ratingIconTint
    fun getIsTagVisible(): ObservableBoolean = hasTags

    private fun hasRatingInfo(): Boolean = ratingInfo != null

    /**
     * With _default false, a count of zero or less gives an empty label. With _default true, it
     * gives the fixed prompt text. A positive count always gives the formatted count followed by
     * the fixed suffix. The constructor passes false, while bindArticle and the rated setters pass
     * true.
     */
    open fun calculateRatingCountLabel(_default: Boolean = false): String = when {
        !_default && article.ratingCount <= 0 -> ""
        article.ratingCount > 0 -> NumberFormatter.formatCount(article.ratingCount) + " คน " + "เลิฟเรื่องนี้"
        else -> "รอใครสักคนเลิฟเรื่องนี้"
    }

    /**
     * onSuccess reads loading, which is declared later. That works because the callback only runs
     * after construction has finished.
     */
    val imageCallback: ImageLoadListener<Drawable> = object : ImageLoadListener<Drawable> {
        override fun onSuccess(res: Drawable?, url: String?) {
            loading.set(false)
        }

        override fun onError(e: Exception?, url: String?) {
            e?.let {
                // A null exception, or one ImageErrors does not treat as retryable, ends handling
                // here with no fallback.
                if (!ImageErrors.isRetryable(it)) return@let
                // Fall back to the large thumbnail when the detail cover fails to load
                if (url == article.articleDetailCoverUrl) {
                    // Only a failure of the detail cover switches to the large thumbnail. A
                    // failure of any other URL, including the thumbnail itself, does not call
                    // loadCover again.
                    loadCover()
                }
            }
        }

        override fun canRetry(): Boolean = true
    }

    /**
     * Computed once, from the article given at construction; bindArticle does not change it. When
     * isCoverCensored is true for the unpromoted cover, that cover's url wins. Otherwise
     * thumbnailPath is used, and a missing path gives an empty string.
     */
    val coverImageUrl: String = when {
        settingManager.isCoverCensored(article.unpromotedCoverImage) -> article.unpromotedCoverImage.url
        else -> article.thumbnailPath ?: ""
    }

    val loading: ObservableBoolean = ObservableBoolean(false)

    /**
     * Declared after the getters that return it, which is fine because they run only after
     * construction. bindArticle rebuilds it for the new article.
     */
    val articleGroupMember = ObservableField(buildGroupMember())

    fun isExpanded(): Boolean = expanded

    fun isRated(): Boolean = rated

    private fun buildGroupMember(): GroupMemberViewModel = article.buildArticleGroupMember(ResourceHelper.getColorOfAttribute(R.attr.colorSecondaryDark), 20)
    private fun fetchAuthorTrophy(): TrophyChild? = article.authorTrophy
    private fun buildPassCountText(countP: Int): String = "$countP PASS"
    /**
     * The shelf helpers test inShelf == true. A null state is treated like false and shows the add
     * icon, text and color.
     */
    private fun buildShelfIcon(): Drawable = if (inShelf == true) ResourceHelper.getDrawableOfAttribute(R.attr.drawableSelected) else ResourceHelper.getDrawableOfAttribute(R.attr.drawableUnselected)
    private fun buildShelfToolbarIcon(): Drawable = if (inShelf == true) ResourceHelper.getDrawableOfAttribute(R.attr.iconAddedToMylibraryToolbarDrawable) else ResourceHelper.getDrawableOfAttribute(R.attr.iconAddMylibraryToolbarDrawable)
    private fun buildShelfText(): String = when {
        inShelf == true -> ResourceUtils.getString(R.string.added_my_shelf)
        else -> ResourceUtils.getString(R.string.add_my_shelf)
    }
    private fun buildShelfTextColor(): Int = if (inShelf == true) {
        ResourceHelper.getColorOfAttribute(R.attr.colorOrange)
    } else {
        ResourceHelper.getColorOfAttribute(R.attr.colorSecondaryDark)
    }

    private fun buildCategory(): SpannableString =
            if (article.categoryName2 == null && article.categoryName == null) {
                SpannableString("")
            } else {
                // This branch runs only when at least one name is present. categoryName2 wins, and
                // categoryName is read only when categoryName2 is null.
                SpannableString(article.categoryName2 ?: article.categoryName!!)
            }

    /**
     * Only ratings 5 and 6 get a label; every other value, including 7, gets an empty string.
     */
    private fun buildContentRatingLabel(): String = when (article.contentRating) {
        5 -> "(18+)"
        6 -> "(20+)"
        else -> ""
    }

    private fun buildRatingVisibility(): Int {
        return if (article.contentRating >= 5) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun buildAuthorName(): String = article.authorName ?: ""
    private fun isRatingHidden(): Boolean = article.isHideRating

    /**
     * The three count labels share one rule. Without _default, zero or negative gives an empty
     * string. With _default, bindArticle shows a formatted count even when it is 0.
     */
    private fun calculateViewCountLabel(_default: Boolean = false): String {
        return when {
            !_default && article.viewCountForSpecies <= 0 -> ""
            else -> NumberFormatter.formatCount(article.viewCountForSpecies)
        }
    }

    private fun calculateCommentCountLabel(_default: Boolean = false): String {
        return when {
            !_default && article.commentCount <= 0 -> ""
            else -> NumberFormatter.formatCount(article.commentCount)
        }
    }

    private fun calculateFavoriteCountLabel(_default: Boolean = false): String {
        return when {
            !_default && article.favoriteCount <= 0 -> ""
            else -> NumberFormatter.formatCount(article.favoriteCount)
        }
    }

    /**
     * A null tag list gives an empty list. Each tag gets a normalized name and the same style: the
     * tag size dimension, a bordered background, and colorOnPrimary for both colors. These
     * resources are looked up again for every tag.
     */
    open fun buildTagList(): List<TagViewModel> = article.tag_list?.let {
        it.map { tag ->
            val newName = tag.tag_name.normalize()
            TagViewModel(newName, tag.tag_id, tag.tag_group_id, tagData = tag.mapToNewTagData()).apply {
                val size = ResourceUtils.getDimension(R.dimen.book_list_tag_id_size).toInt()
                val tagBackground = ResourceHelper.getDrawable(R.drawable.rounded_transparent_bg__1dp_gray_5_border)
                val color = ResourceHelper.getColorOfAttribute(R.attr.colorOnPrimary)
                setStyle(size, tagBackground, color, color)
            }
        }
    } ?: emptyList()

    private fun buildEyeIcon(): Drawable = when {
        article.isBrabeRio -> ResourceUtils.getResourcesDrawable(R.drawable.ic_chat_eye)
        else -> ResourceUtils.getResourcesDrawable(R.drawable.ic_eye_read_detail)
    }

    private fun buildEmptyText(): String = ""
    private fun buildPublisherThumbnailPath(): String = article.publisherThumbnailPath ?: ""

    /**
     * Gives a drawable only when there is no ratingInfo, choosing the pressed variant once rated.
     * With ratingInfo present it returns null, and iconRatingUrl supplies the icon instead.
     */
    private fun buildRatingIcon(): Drawable? {
        return when {
            ratingInfo == null -> when {
                !rated -> ResourceHelper.getDrawableOfAttribute(R.attr.iconUnselectedRating)
                else -> ResourceHelper.getDrawableOfAttribute(R.attr.iconUnselectedRatingPressed)
            }
            else -> null
        }
    }

    private fun buildRatingTextColor(): Int {
        return when {
            !rated -> ResourceHelper.getColorOfAttribute(R.attr.colorSecondary)
            else -> ResourceHelper.getColorOfAttribute(R.attr.colorRated)
        }
    }

    private fun buildSynopsis(): String = article.articleSynopsis ?: ""

    /**
     * Follows the same censored check as coverImageUrl, but falls back to the detail cover URL
     * rather than thumbnailPath. An empty string results when that URL is missing.
     */
    private fun buildCoverUrl(): String {
        val url = when {
            settingManager.isCoverCensored(article.unpromotedCoverImage) -> article.unpromotedCoverImage.url
            else -> article.articleDetailCoverUrl ?: ""
        }
        return url
    }

    /**
     * Null whenever ratingInfo is null. Otherwise it picks the clicked or the default URL
     * depending on rated.
     */
    private fun buildRatingIconUrl(): String? =
            ratingInfo?.let {
                if (rated) {
                    it.iconRatingArticle.urlIconIsClick
                } else {
                    it.iconRatingArticle.urlIconDefault
                }
            }

    fun clearPageKey() {
        pageKey = null
    }

    /**
     * Writes the count into the shared article, then uses the non-default label. A count of 0 or
     * less therefore blanks the label, where bindArticle would show a formatted 0.
     */
    fun updateFavoriteCount(count: Int) {
        article.favoriteCount = count
        favoriteCountLabel.set(calculateFavoriteCountLabel())
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun setPageKey(pageKey: String?, ratingIndex: Int) {
        this.pageKey = pageKey
        this.ratingIndex = ratingIndex
    }

    /**
     * Does nothing when there is no large thumbnail path. It also skips setting the field again
     * when the field already holds that same URL.
     */
    fun loadCover() {
        val url = article.thumbnailLargePath ?: return

        if (coverUrl.getObservableValue() == url) {
            return
        }

        coverUrl.set(url)
    }

    /**
     * Updates the stored state first, because each builder reads inShelf. It then refreshes the
     * four shelf observables and bookmarked together so they stay consistent.
     */
    fun setInShelf(shelf: Boolean) {
        this.inShelf = shelf
        shelfIcon.set(buildShelfToolbarIcon())
        shelfTextColor.set(buildShelfTextColor())
        shelfText.set(buildShelfText())
        shelfSelectionIcon.set(buildShelfIcon())
        bookmarked.set(shelf)
    }


    open fun bindArticle(article: Article) {
        // The old edition must be read before this.article is replaced; afterwards only the new
        // article is reachable.
        val oldThumbnailEdition = this.article.publisherThumbnailEdition
        val thumbnailEdition = article.publisherThumbnailEdition

        this.article = article

        titleText.set(article.articleName ?: "")
        titleSpan.set(buildTitle())
        categoryText.set(buildCategory())
        authorName.set(buildAuthorName())
        synopsis.set(buildSynopsis())
        hasSynopsis.set(hasSynopsis())
        // The publisher thumbnail changes only when the edition differs and the new edition is not
        // null. A null new edition keeps the old thumbnail.
        if (oldThumbnailEdition != thumbnailEdition && thumbnailEdition != null) {
            publisherThumbnail.set(buildPublisherThumbnailPath())
        }
        hasChapters.set(hasChapters())

        contentRatingLabel.set(buildContentRatingLabel())
        ratingVisibility.set(buildRatingVisibility())

        // Passes true so that zero counts of a freshly bound article show a prompt or a formatted
        // 0 instead of an empty label.
        ratingCountLabel.set(calculateRatingCountLabel(true))
        favoriteCountLabel.set(calculateFavoriteCountLabel(true))
        viewCountLabel.set(calculateViewCountLabel(true))
        commentCountLabel.set(calculateCommentCountLabel(true))

        // Replaces any large-thumbnail fallback that loadCover set for the previous article.
        coverUrl.set(buildCoverUrl())
        authorTrophy.set(fetchAuthorTrophy())

        eyeIcon.set(buildEyeIcon())

        ratingHidden.set(isRatingHidden())
        ratingShown.set(!isRatingHidden())

        tagList.set(buildTagList())
        hasTags.set(!article.tag_list.isNullOrEmpty())

        articlePublished.set(article.isArticlePublished)

        articleGroupMember.set(buildGroupMember())
    }

    // Finished articles get an end icon in front of the title
    private fun buildTitle(): Spannable {
        val title = article.articleName ?: ""

        if (!article.isEnd) {
            return SpannableString(title)
        }

        // The prefix is one icon character plus one more padding character. The span covers
        // spanLength - tailPadding = 1 character, so only the first of the two spaces carries the
        // icon.
        val icon = 1
        val tailPadding = 2

        // Theme mode 3 selects the white icon; any other mode selects the dark one.
        val endIcon = when (ResourceHelper.getThemeMode()) {
            3 -> R.drawable.ic_end_article_white
            else -> R.drawable.ic_end_article_dark
        }

        val spanLength = icon + tailPadding

        // For the title "Abc" this builds "  Abc", and the image span covers index 0 to 1.
        val spannable: Spannable = SpannableStringBuilder("  $title")

        spannable.setSpan(createCenteredImageSpan(endIcon), 0, spanLength - tailPadding, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannable
    }

    fun updatePassCount(count: Int) {
        passCountText.set(buildPassCountText(count))
    }

    /**
     * A null argument returns before any field changes, so the earlier pass state stays on screen.
     */
    fun bindPassInfo(passInfo: PassInfo?) {
        passInfo ?: return
        this.passInfo = passInfo

        val names = passInfo.passTypes

        // A null list and an empty list both hide the pass row and clear hasPassTypes. A missing
        // passCount shows "0 PASS".
        hasPassTypes.set(!names.isNullOrEmpty())
        passVisibility.set(if (names.isNullOrEmpty()) View.GONE else View.VISIBLE)
        updatePassCount(passInfo.passCount ?: 0)

        // Only the first pass type's name is shown. An empty list leaves the previously set name
        // in place.
        passInfo.passTypes?.run {
            if (isNotEmpty()) {
                passTypeName.set(get(0).passTypeName)
            }
        }
    }

    fun setRatingInfo(info: RatingInfo?) {
        ratingInfo = info
        refreshRatingViews()
    }

    /**
     * Does nothing when the state is unchanged, so repeated calls cannot shift the count twice.
     * Otherwise it moves article.ratingCount by one to match, for example from 4 to 5 when
     * becoming rated.
     */
    fun setRatedWithCount(rated: Boolean) {
        if (rated == this.rated)
            return

        this.rated = rated

        when (rated) {
            false -> article.ratingCount--
            else -> article.ratingCount++
        }

        ratingCountLabel.set(calculateRatingCountLabel(true))
        refreshRatingViews()
    }

    /**
     * deltaPos is rating + delta, and start is 70% of delta. For delta 100 and rating -50,
     * deltaPos is 50 and start is 70. Since 50 < 70, the progress becomes (50 - margin)/70, which
     * is about 0.49 for a margin of 16. When deltaPos is 70 or more, the progress is fixed at 1.
     */
    fun updateRatingProgress(delta: Float, rating: Int) {
        val deltaPos = rating + delta

        val start = delta * 70 / 100

        val topMargin = ResourceUtils.getDimension(ResourceHelper.getDimensionOfAttribute(R.attr.paddingNormal)).toFloat()

        when {
            deltaPos >= start -> this.ratingProgress.set(1f)
            else -> this.ratingProgress.set((deltaPos - topMargin) * 1 / start)
        }
    }

    /**
     * Rebuilds every observable that depends on ratingInfo or rated, so it must run after either
     * field changes. The icon tint reuses the rating text color.
     */
    private fun refreshRatingViews() {
        ratingIcon.set(buildRatingIcon())
        ratingTextColor.set(buildRatingTextColor())
        ratingBarText.set(SpannableString(buildEmptyText()))
        ratingIconTint.set(buildRatingTextColor())
        hasRating.set(hasRatingInfo())
        iconRatingUrl.set(buildRatingIconUrl())
    }

    fun setRated(rated: Boolean) {
        if (rated == this.rated) return
        // Returns once already rated, so only a change from not rated to rated takes effect.
        // Unlike setRatedWithCount, it leaves article.ratingCount as it is.
        if (this.rated) return
        this.rated = rated
        ratingCountLabel.set(calculateRatingCountLabel(true))
        refreshRatingViews()
    }
}
