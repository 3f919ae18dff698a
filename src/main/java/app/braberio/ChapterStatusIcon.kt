/*
 * Maps a chapter's publish state to the StatusStyle its row shows, where selected mostly tells
 * whether a release time is set. The when branches are tried top to bottom, so a local draft newer
 * than the server copy wins over every server status and gets a CustomStatus with a small and a
 * large icon. Otherwise the server status alone picks a fixed style. The nullable flags count only
 * when exactly true, so null acts like false.
 */
package app.braberio

import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleChapter

fun ArticleChapter.toChapterStatusIcon(): StatusStyle = when {
    // A local draft newer than the server copy shows a pair of icons
    hasNewerDraftInLocal == true -> {
        // Inside the local-draft case, a status that matches none of the three checks still gets
        // the draft icons from the else branch.
        when {
            isStatusPublished() -> {
                StatusStyle.CustomStatus(
                    statusColorResId = if (hasDraft == true) {
                        R.drawable.ic_baseline_rate_review_24
                    } else {
                        R.drawable.ic_published_status_orange
                    },
                    selected = hasReleaseTime(),
                    statusColorResIdLarge = if (hasDraft == true) {
                        R.drawable.review_new_status_icon
                    } else {
                        R.drawable.scheduled_status
                    }
                )
            }
            isStatusUnpublished() -> {
                StatusStyle.CustomStatus(
                    statusColorResId = if (!hasReleaseTime()) {
                        R.drawable.ic_draft_status_orange
                    } else {
                        R.raw.waiting_ellipsis_without_page_white_background
                    },
                    selected = hasReleaseTime(),
                    statusColorResIdLarge = R.drawable.ic_draft_status_gray
                )
            }
            isStatusRestricted() -> {
                StatusStyle.CustomStatus(
                    statusColorResId = if (!hasReleaseTime()) {
                        R.drawable.record_ellipsis_without_page_white_background
                    } else {
                        R.raw.waiting_ellipsis_without_page_white_background
                    },
                    selected = hasReleaseTime(),
                    statusColorResIdLarge = R.drawable.ic_locked_status_gray
                )
            }
            else -> {
                StatusStyle.CustomStatus(
                    statusColorResId = R.drawable.ic_draft_status_orange,
                    selected = hasReleaseTime(),
                    statusColorResIdLarge = R.drawable.ic_draft_status_gray
                )
            }
        }
    }
    isStatusPublished() -> {
        if (hasDraft == true) {
            StatusStyle.PublishedStatus(
                selected = hasReleaseTime()
            )
        } else {
            StatusStyle.DraftStatus(
                selected = hasReleaseTime()
            )
        }
    }
    isStatusUnpublished() -> {
        StatusStyle.ReviewingStatus(
            selected = hasReleaseTime()
        )
    }
    isStatusRestricted() -> {
        StatusStyle.LockedStatus(
            selected = hasReleaseTime()
        )
    }
    // Pending and frozen chapters are never shown selected, whatever their release time.
    isStatusPending() -> {
        StatusStyle.DefaultStatus(
            selected = false
        )
    }
    isStatusFreeze() -> {
        StatusStyle.HiddenStatus(
            selected = false
        )
    }
    else -> {
        // Any status that none of the checks match is shown as reviewing, just like an unpublished
        // chapter.
        StatusStyle.ReviewingStatus(
            selected = hasReleaseTime()
        )
    }
}
