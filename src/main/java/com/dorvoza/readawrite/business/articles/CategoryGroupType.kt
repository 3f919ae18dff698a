package com.dorvoza.readawrite.business.articles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a store category group comes from: a cached category page, the original chat novels, or
 * translated works. Parcelable, so it can travel in fragment arguments.
 */
@Parcelize
enum class CategoryGroupType : Parcelable {
    CategoryCache,
    ChatOriginal,
    Translate
}
