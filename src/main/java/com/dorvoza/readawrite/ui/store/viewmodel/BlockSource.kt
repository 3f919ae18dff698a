package com.dorvoza.readawrite.ui.store.viewmodel

/**
 * Where content the user may have blocked is about to show.
 */
sealed class BlockSource {
    /** A store banner. */
    object BannerSource : BlockSource()
}
