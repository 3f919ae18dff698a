package feed

import app.event.AppContextHolder

/**
 * What a feed row shows: the continue-reading, library and history strips, a pager, a section of
 * articles (a category is a section), and the size kinds of state rows.
 */
sealed class ItemType {

    object ContinueReading : ItemType()

    object Library : ItemType()

    object History : ItemType()

    /** A horizontal strip that snaps page by page. */
    object Pager : ItemType()

    /** A state row filling the whole list. */
    object FULL_ITEM : ItemType()

    /** A state row of normal height. */
    object NORMAL_ITEM : ItemType()

    /**
     * A section of articles; sections with the same class and code are the same section.
     */
    open class Section(val label: String, val code: Int) : ItemType() {

        fun sectionId(): Int = code

        /**
         * Key of the section's saved state, e.g. "category_2".
         */
        fun sectionKey(): String = "${javaClass.simpleName.lowercase()}_$code"

        override fun equals(other: Any?): Boolean =
            other != null && other.javaClass == javaClass && (other as Section).code == code

        override fun hashCode(): Int = 31 * javaClass.hashCode() + code
    }

    class Category(label: String, code: Int) : Section(label, code)

    /**
     * Rows with a view type of their own, outside the layout ids; viewType is negative so it never
     * equals a layout id.
     */
    enum class Kind(val viewType: Int, val layoutName: String) {
        BANNER(-1, "home_banner_xiv_view")
    }

    companion object {
        /**
         * The layout for a Kind's view type, or null when viewType is no Kind's.
         */
        @JvmStatic
        fun fromViewType(viewType: Int): Int? {
            val kind = Kind.values().firstOrNull { it.viewType == viewType } ?: return null
            val context = AppContextHolder.getInstance().getContext()
            val id = context.resources.getIdentifier(kind.layoutName, "layout", context.packageName)
            return if (id != 0) id else null
        }
    }
}
