/*
 * Maps a chapter status to a pair of drawables, a label string and a set of menu options. Each
 * subclass fixes its resource ids. buildStyle turns the selected flag into the options
 * ManageChapterOptionMenuModel shows. The drawables are looked up again on every read instead of
 * being stored.
 */
package app.braberio

import android.graphics.drawable.Drawable
import app.event.ResourceUtils
import com.dorvoza.readawrite.R

/**
 * selected is read only by buildStyle, and only PublishedStatus, ReviewingStatus and LockedStatus
 * use it to choose timer options.
 */
sealed class StatusStyle(val selected: Boolean) {
	abstract val statusColorResId: Int
	abstract val statusColorResIdLarge: Int
	abstract val labelResId: Int
	/**
	 * A getter, so each access resolves the drawable afresh from the current resource id.
	 */
	val statusDrawable: Drawable get() = ResourceUtils.getResourcesDrawable(statusColorResId)
	val statusDrawableLarge: Drawable get() = ResourceUtils.getResourcesDrawable(statusColorResIdLarge)

	/**
	 * Twelve is the default for every status; only PublishedStatus overrides it, with 8.
	 */
	open val padding = 12

	abstract fun buildStyle(): ManageChapterOptionMenuModel

	class PublishedStatus(selected: Boolean) : StatusStyle(selected) {
		override val statusColorResId = R.drawable.bg_status_active
		override val statusColorResIdLarge = R.drawable.bg_status_active_large

		override val labelResId = R.string.chapter_published_2
		/**
		 * Exactly one timer option shows. For example, PublishedStatus(true) shows the clear-timer
		 * option and hides the set-timer one, and PublishedStatus(false) does the reverse.
		 */
		override fun buildStyle() = ManageChapterOptionMenuModel(
			showPublished = true,
			showNotPublished = true,
			showSetTimer = !selected,
			showClearTimer = selected,
			showDisableChapter = true,
			showDeleteChapter = true
		)

		override val padding = 8

		companion object;
	}

	class ReviewingStatus(selected: Boolean) : StatusStyle(selected) {
		override val statusColorResId = R.drawable.bg_status_under_review
		override val statusColorResIdLarge = R.drawable.bg_status_under_review_large
		override val labelResId = R.string.chapter_reviewing
		/**
		 * Same as published except showNotPublished is not passed and keeps the model's default.
		 */
		override fun buildStyle() = ManageChapterOptionMenuModel(
			showPublished = true,
			showSetTimer = !selected,
			showClearTimer = selected,
			showDisableChapter = true,
			showDeleteChapter = true
		)

		companion object;
	}

	class DraftStatus(selected: Boolean) : StatusStyle(selected) {
		override val statusColorResId = R.drawable.bg_status_draft
		override val statusColorResIdLarge = R.drawable.bg_status_draft_large

		override val labelResId = R.string.chapter_draft
		/**
		 * No timer options are passed, so the result is the same whether or not the chapter is
		 * selected.
		 */
		override fun buildStyle() = ManageChapterOptionMenuModel(
			showNotPublished = true,
			showDisableChapter = true,
			showDeleteChapter = true
		)

		companion object
	}

	class DefaultStatus(selected: Boolean) : StatusStyle(selected) {
		override val statusColorResId = R.drawable.bg_status_no_status
		override val statusColorResIdLarge = R.drawable.bg_status_no_status_large

		override val labelResId = R.string.chapter_no_status
		/**
		 * All options keep the model's defaults, so selected has no effect.
		 */
		override fun buildStyle() = ManageChapterOptionMenuModel()
	}

	class HiddenStatus(selected: Boolean) : StatusStyle(selected) {
		/**
		 * Shares DefaultStatus's drawables and empty options and differs from it only in the
		 * label.
		 */
		override val statusColorResId = R.drawable.bg_status_no_status
		override val statusColorResIdLarge = R.drawable.bg_status_no_status_large

		override val labelResId = R.string.chapter_hidden
		override fun buildStyle() = ManageChapterOptionMenuModel()
	}

	class LockedStatus(selected: Boolean) : StatusStyle(selected) {
		override val statusColorResId = R.drawable.bg_status_locked
		override val statusColorResIdLarge = R.drawable.bg_status_locked_large

		override val labelResId = R.string.chapter_locked
		/**
		 * Like published but without showDisableChapter.
		 */
		override fun buildStyle() = ManageChapterOptionMenuModel(
			showPublished = true,
			showNotPublished = true,
			showSetTimer = !selected,
			showClearTimer = selected,
			showDeleteChapter = true
		)

		companion object
	}

	/**
	 * The caller supplies both drawable ids; note the order: small id, then selected, then large
	 * id.
	 */
	class CustomStatus(
		override val statusColorResId: Int,
		selected: Boolean,
		override val statusColorResIdLarge: Int
	) : StatusStyle(selected) {
		override val labelResId = R.string.chapter_custom_status
		/**
		 * Only the local-draft options are set, and selected is ignored.
		 */
		override fun buildStyle() = ManageChapterOptionMenuModel(
			showSaveLocalDraft = true,
			showDeleteLocalDraft = true
		)
	}

	companion object
}
