package com.dorvoza.readawrite.business.banner

import app.articles.store.StoreResult
import com.dorvoza.readawrite.dataaccess.webservice.bannerapi.BannerTypeKey

/**
 * The store's banners: kept on the device and fetched again when stale or when [force] is true.
 */
interface IBannerManager {
    /** The banner set's key with its banners. */
    suspend fun getBanner(force: Boolean): StoreResult<Pair<BannerTypeKey, List<Banner>>>
}
