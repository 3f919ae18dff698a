package com.dorvoza.readawrite.business.articles.store.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The lists a store category page offers, each a cached list on the server.
 */
@Parcelize
enum class NewCacheType : Parcelable {
    POPULAR_NEW,
    TOP_CHART,
    TOP_FAN_TAG,
    END_LATEST
}
