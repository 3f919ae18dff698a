/*
 * Holds the observable state a data-bound article header reads, and updates it from scroll
 * position, completion, article and loading changes. updateProgress turns each scroll into cover
 * visibility, scale and chapter-list visibility, then calls setExpanded. setExpanded swaps one
 * fixed set of drawables and colors for the other, and only when the mode actually changes.
 * setCompleted sets the icon, label and title color together, and setArticle refreshes the chapter
 * text. The get* functions hand these same fields to the binding under other names; for example,
 * getProgressValue returns the title color.
 */
package app.article

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import app.event.ResourceUtils
import common.ResourceHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article

class ArticleProgressViewModel(private var article: Article) {
    private val expandedIcon: Drawable = ResourceHelper.getDrawable(R.attr.anim_ic_collapsed_action_play)
    private val collapsedIcon: Drawable = ResourceHelper.getDrawable(R.attr.anim_ic_flip_play_arrow)
    private val expandedIconNight: Drawable =
        ResourceHelper.getDrawable(R.attr.ic_cover_action_arrow_dropdown_night)
    private val defaultCover: Drawable = ResourceUtils.getDrawable(R.drawable.ic_cover_default)
    private val expandedIconTint: Drawable = ResourceHelper.getDrawable(R.attr.ic_collapsed_action_play_tint)
    private val expandedLabelIcon: Drawable =
        ResourceHelper.getDrawable(R.attr.ic_collapsed_action_play_tint_label)
    private val collapsedIconNight: Drawable = ResourceHelper.getDrawable(R.attr.ic_outline_play_arrow_night)
    private val collapsedLabelIcon: Drawable = ResourceHelper.getDrawable(R.attr.ic_outline_play_arrow_label)
    private val expandedBadge: Drawable = ResourceHelper.getDrawable(R.attr.ic_badge_dark)
    private val collapsedBadge: Drawable = ResourceHelper.getDrawable(R.attr.ic_badge_light)

    @ColorInt
    private val expandedColor = ResourceHelper.getColor(R.attr.bellNgStartColor)

    @ColorInt
    private val collapsedColor = ResourceHelper.getColor(R.attr.bellColorBlue13)
    val iconState = ObservableField(collapsedIcon)
    val expandedIconState = ObservableField(expandedLabelIcon)
    val collapsedIconState = ObservableField(collapsedLabelIcon)
    val badgeState = ObservableField(collapsedBadge)
    /**
     * Starts true, and the observables below start with the values of setExpanded's expand branch.
     * This keeps the early return in setExpanded consistent with what is shown on the first call.
     */
    private var expanded = true
    val coverState = ObservableField(defaultCover)

    val chapterListShown = ObservableBoolean(true)
    val chevronState = ObservableBoolean(false)

    @ColorInt
    private val titleColorDefault = ResourceHelper.getColor(R.attr.bellDarkText)

    @ColorInt
    private val titleColorSelected = ResourceHelper.getColor(R.attr.bellPrimaryColor)

    @ColorInt
    val titleColorState = ObservableInt(titleColorDefault)
    var labelState = ObservableField(ResourceUtils.getString(R.string.label_recommended_chapter))
        private set
    val readState = ObservableBoolean(false)
    val loadingState = ObservableBoolean(false)
    private val colorState = ObservableInt(expandedColor)
    /**
     * Uses the default update = false, so an article with several chapters and a count of zero or
     * less starts with an empty label.
     */
    val chapterTextState = ObservableField(formatChapterLabel())
    val visibleState = ObservableBoolean(true)
    val scaleX = ObservableFloat(1.0f)
    val scaleY = ObservableFloat(1.0f)
    val progressPercent = ObservableInt(0)
    val progressAboveThreshold = ObservableBoolean(true)
    private val expandedState = ObservableBoolean(expanded)

    // The names the reader detail binding reads.
    fun getCoverShown(): ObservableBoolean = visibleState
    fun getCommentTitle(): ObservableField<String> = labelState
    fun getProgressValue(): ObservableInt = titleColorState
    fun getExpanded(): ObservableBoolean = expandedState
    fun getChapterIcon(): ObservableField<Drawable> = iconState
    fun getSubtitleText(): ObservableField<String> = chapterTextState
    fun getFollowState(): ObservableBoolean = chevronState
    fun getHeader(): ObservableField<Drawable> = coverState
    fun getHasChapter(): ObservableBoolean = chapterListShown
    fun getBannerImage(): ObservableField<Drawable> = badgeState
    fun getReadCount(): ObservableInt = colorState
    fun getBackground(): ObservableField<Drawable> = expandedIconState
    fun getDividerVisible(): ObservableBoolean = progressAboveThreshold
    fun getScrollProgress(): ObservableFloat = scaleY
    fun getShareIcon(): ObservableField<Drawable> = collapsedIconState
    fun getAlphaProgress(): ObservableFloat = scaleX
    fun getLocked(): ObservableBoolean = loadingState

    /**
     * With update false, a multi-chapter article whose chapterCount is 0 or less yields an empty
     * string. With update true, that guard is skipped, so a count of 0 yields "0 ตอน". A
     * single-chapter article always yields "ตอนเดียวจบ", and a count of 12 yields "12 ตอน".
     */
    private fun formatChapterLabel(update: Boolean = false): String {
        if (!update) {
            if (!article.isSingleChapter && article.chapterCount <= 0) {
                return ""
            }
        }

        return if (article.isSingleChapter) "ตอนเดียวจบ"
        else "${article.chapterCount} ตอน"
    }

    /**
     * Returns without touching any observable when the mode is unchanged. Otherwise it sets all
     * six mode-dependent fields, so they always change as one set.
     */
    fun setExpanded(expand: Boolean) {
        if (expanded == expand) {
            return
        }
        expanded = expand
        expandedState.set(expand)
        if (expand) {
            chevronState.set(false)
            coverState.set(defaultCover)
            expandedIconState.set(expandedLabelIcon)
            collapsedIconState.set(collapsedLabelIcon)
            badgeState.set(collapsedBadge)
            colorState.set(expandedColor)
        } else {
            chevronState.set(true)
            coverState.set(expandedIconNight)
            expandedIconState.set(expandedIconTint)
            collapsedIconState.set(collapsedIconNight)
            badgeState.set(expandedBadge)
            colorState.set(collapsedColor)
        }
    }

    /**
     * scrolled is maxScroll plus the (usually negative) deltaY, and the button threshold is 60% of
     * maxScroll. For example, maxScroll 200 and deltaY -20 give scrolled 180 and threshold 120.
     * That is above the threshold, so the cover scale is (180-120)/(200-120) = 0.75. With deltaY
     * -150 and a thumbSize of 20, scrolled is 50, which falls in the collapsed branch. There
     * scaleY becomes 1 - (50-40)/120 ≈ 0.92. Calls where both arguments are 0 change nothing.
     */
    fun updateProgress(maxScroll: Float, deltaY: Int) {
        if (maxScroll == 0f && deltaY == 0) {
            return
        }

        val scrolled = deltaY + maxScroll
        val showBtnThreshold = 60 * maxScroll / 100
        // The thumb size is resolved from the theme attribute on every call rather than cached.
        val thumbSize =
            ResourceUtils.getDimension(ResourceHelper.resolveAttr(R.attr.thumbSize)).toFloat()
        progressAboveThreshold.set(scrolled > thumbSize)
        if (scrolled > showBtnThreshold) {
            visibleState.set(true)
            setExpanded(true)
            val ratio = (scrolled - showBtnThreshold) * 1 / (maxScroll - showBtnThreshold)
            scaleY.set(ratio)
            scaleX.set(ratio)
            chapterListShown.set(true)
        } else {
            visibleState.set(false)
            setExpanded(false)
            // Only scaleY is updated in this branch, so scaleX keeps the last ratio set by the
            // branch above.
            scaleY.set(1f - ((scrolled - 2 * thumbSize) * 1f / showBtnThreshold))
            // A zero or negative scroll hides the chapter list, and any positive scroll below the
            // threshold keeps it shown.
            if (scrolled <= 0) {
                chapterListShown.set(false)
            } else {
                chapterListShown.set(true)
            }
        }
    }

    /**
     * Switches the icon, label text and title color as one unit, so the three always agree on the
     * completed state.
     */
    fun setCompleted(completed: Boolean) {
        iconState.set(if (completed) expandedIcon else collapsedIcon)
        if (completed) {
            labelState.set(ResourceUtils.getString(R.string.label_completed_chapter))
            titleColorState.set(titleColorSelected)
        } else {
            labelState.set(ResourceUtils.getString(R.string.label_recommended_chapter))
            titleColorState.set(titleColorDefault)
        }
    }

    fun setArticle(article: Article) {
        this.article = article
        // Passes update = true so that a zero chapter count still produces a "0 ตอน" label instead
        // of an empty one.
        chapterTextState.set(formatChapterLabel(update = true))
    }

    fun setLoading(loading: Boolean) {
        loadingState.set(loading)
    }

}
