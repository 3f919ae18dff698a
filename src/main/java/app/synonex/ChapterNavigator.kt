package app.synonex

import androidx.databinding.ObservableBoolean

/**
 * State of the reader's bars around a chapter, bound by its layouts: whether the menus show (and
 * hide by themselves), loading, the chapter's end, the bookmark, premium and lock marks, the
 * header's colours and the coin balances shown.
 */
class ChapterNavigator(
    /** The header's background colour ("#rrggbb"); empty for the theme's. */
    val headerBgColor: String = ""
) {
    val menuVisible = ObservableBoolean(true)
    val autoHideMenu = ObservableBoolean(true)
    val isAtChapterEnd = ObservableBoolean(false)
    val isLoading = ObservableBoolean(false)
    val backgroundDark = ObservableBoolean(false)
    val balanceSKY = ObservableBoolean(false)
    val balanceBONUS = ObservableBoolean(false)
    val isBookmarked = ObservableBoolean(false)
    val isBookmarkAnimated = ObservableBoolean(false)
    val isPremiumVisible = ObservableBoolean(false)
    val isUnlocked = ObservableBoolean(false)

    /** Marks the chapter now shown as bookmarked or not (null counts as not). */
    fun setChapterGuid(bookmarked: Boolean?) {
        isBookmarked.set(bookmarked == true)
    }

    fun setBookmarkAnimated(animated: Boolean) {
        isBookmarkAnimated.set(animated)
    }

    fun setPremiumVisible(visible: Boolean) {
        isPremiumVisible.set(visible)
    }

    fun setUnlocked(unlocked: Boolean) {
        isUnlocked.set(unlocked)
    }
}
