package app.synonex

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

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
    val isScreenDimmed = ObservableBoolean(false)
    val chapterName = ObservableField("")
    val coverImage = ObservableField("")
    val isChat = ObservableBoolean(false)
    val isChapter = ObservableBoolean(true)
    val isPreview = ObservableBoolean(false)

    /**
     * The bars of one chapter: dark background, dimmed screen, the chapter's name and cover, and
     * whether it is a chat novel, a chapter to read (not a trial) or a preview; menuVisible is
     * whether the menus show at first.
     */
    constructor(
        backgroundDark: Boolean,
        screenDimmed: Boolean,
        chapterName: String,
        coverImage: String,
        isChat: Boolean,
        isChapter: Boolean,
        isPreview: Boolean,
        menuVisible: Boolean,
    ) : this() {
        this.backgroundDark.set(backgroundDark)
        this.isScreenDimmed.set(screenDimmed)
        this.chapterName.set(chapterName)
        this.coverImage.set(coverImage)
        this.isChat.set(isChat)
        this.isChapter.set(isChapter)
        this.isPreview.set(isPreview)
        this.menuVisible.set(menuVisible)
    }

    fun setScreenDimmed(dimmed: Boolean) {
        isScreenDimmed.set(dimmed)
    }

    /** Marks the chapter now shown as bookmarked or not (null counts as not). */
    fun setBookmarked(bookmarked: Boolean?) {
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
