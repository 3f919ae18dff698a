package app.list

/**
 * A list item that follows its screen: it restyles itself when the reader's text size changes
 * and hears the screen's resume, pause and destroy. Items override the style hooks under the
 * names they use; the three size calls reach all of them.
 */
interface DiffableItem {

    /**
     * Text size 1: the default style.
     */
    fun applySmallTextSize() {
        applyDefaultStyle()
        applyDefaultLayout()
        setTextSizeTiny()
        setCompactIcons()
        applyDefaultIcons()
    }

    /**
     * Text size 2.
     */
    fun applyMediumTextSize() {
        applyMultiStyle()
        applyAltLayout()
        setTextSizeSmall()
        setDefaultIcons()
        applyActiveIcons()
    }

    /**
     * Text size 3.
     */
    fun applyLargeTextSize() {
        applyRomanceStyle()
        applyCompactLayout()
        setTextSizeNormal()
        setDeleteIcons()
        applySelectedIcons()
    }

    fun applyDefaultStyle() {}
    fun applyMultiStyle() {}
    fun applyRomanceStyle() {}

    fun applyDefaultLayout() {}
    fun applyAltLayout() {}
    fun applyCompactLayout() {}

    fun setTextSizeTiny() {}
    fun setTextSizeSmall() {}
    fun setTextSizeNormal() {}

    fun setCompactIcons() {}
    fun setDefaultIcons() {}
    fun setDeleteIcons() {}

    fun applyDefaultIcons() {}
    fun applyActiveIcons() {}
    fun applySelectedIcons() {}

    /**
     * True when item is the same entry; defaults to equality.
     */
    fun isSameDiffableItem(item: DiffableItem): Boolean = this == item

    /**
     * True when item is the same page of a pager; the same rule as isSameDiffableItem.
     */
    fun isSamePageItem(item: DiffableItem): Boolean = isSameDiffableItem(item)

    fun onResume() {}
    fun onPause() {}
    fun onDestroy() {}
}
