package com.dorvoza.readawrite.business.articles.model

/**
 * How strictly covers that are not promoted ([UnPromotedCoverType.HIDE_COVER]) are kept hidden.
 */
enum class UnPromotedCoverStrictMode {
    /** A hidden cover is shown when the reader turned on "show all covers". */
    NORMAL,

    /** A hidden cover stays hidden whatever the reader's setting says. */
    STRICT;

    companion object {
        /**
         * The mode the app runs in. Nothing in the app switches it, so the reader's setting
         * decides.
         */
        @JvmStatic
        fun getCoverStrictMode(): UnPromotedCoverStrictMode = NORMAL

        /** The same mode, read as a property. */
        @get:JvmName("currentCoverStrictMode")
        val coverStrictMode: UnPromotedCoverStrictMode
            get() = getCoverStrictMode()
    }
}
