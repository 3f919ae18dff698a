package app.braberio

import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleChapter

/**
 * The status style of a chapter row, for the StatusStyle of this version (its `selected` is
 * whether a release time is set, which flips the timer options). A local draft newer than the
 * server copy takes priority over every server status and shows a pair of icons; pending and frozen
 * chapters ignore release time, and any status not matched falls back to the reviewing style.
 */
fun ArticleChapter.toChapterStatusIcon(): StatusStyle = when {
    hasNewerDraftInLocal -> when {
        // Order matters: published is checked first, then unpublished, then restricted.
        isStatusPublished() -> StatusStyle.CustomStatus(
            statusColorResId = if (hasDraft == true) R.drawable.ic_baseline_rate_review_24 else R.drawable.ic_published_status_orange,
            selected = hasReleaseTime(),
            statusColorResIdLarge = if (hasDraft == true) R.drawable.review_new_status_icon else R.drawable.scheduled_status,
        )
        isStatusUnpublished() -> StatusStyle.CustomStatus(
            statusColorResId = if (!hasReleaseTime()) R.drawable.ic_draft_status_orange else R.drawable.scheduled_status,
            selected = hasReleaseTime(),
            statusColorResIdLarge = R.drawable.ic_draft_status_gray,
        )
        isStatusRestricted() -> StatusStyle.CustomStatus(
            statusColorResId = if (!hasReleaseTime()) R.drawable.record_ellipsis_without_page_white_background else R.drawable.scheduled_status,
            selected = hasReleaseTime(),
            statusColorResIdLarge = R.drawable.ic_locked_status_gray,
        )
        else -> StatusStyle.CustomStatus(
            statusColorResId = R.drawable.ic_draft_status_orange,
            selected = hasReleaseTime(),
            statusColorResIdLarge = R.drawable.ic_draft_status_gray,
        )
    }
    // Published with a draft uses the published style; published without a draft the draft style.
    isStatusPublished() -> if (hasDraft == true) StatusStyle.PublishedStatus(hasReleaseTime()) else StatusStyle.DraftStatus(hasReleaseTime())
    isStatusUnpublished() -> StatusStyle.ReviewingStatus(hasReleaseTime())
    isStatusRestricted() -> StatusStyle.LockedStatus(hasReleaseTime())
    isStatusPending() -> StatusStyle.DefaultStatus(false)
    isStatusFreeze() -> StatusStyle.HiddenStatus(false)
    else -> StatusStyle.ReviewingStatus(hasReleaseTime())
}
