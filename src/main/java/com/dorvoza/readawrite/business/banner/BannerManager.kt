package com.dorvoza.readawrite.business.banner

import app.articles.store.StoreResult
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.dataaccess.preference.BannerDataSource
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.bannerapi.BannerDataMapper
import com.dorvoza.readawrite.dataaccess.webservice.bannerapi.BannerTypeKey

/**
 * The store home's banners (the MINI place): the saved set while it is younger than
 * [maxAgeMillis], otherwise a fresh set from the banner API, which is then saved. When the API
 * fails, a saved set is still shown; with none saved, the failure's message is returned.
 */
class BannerManager(
    private val webServiceManager: WebServiceManager,
    private val cache: BannerDataSource,
    private val maxAgeMillis: Long = 60 * 60 * 1000L,
) : IBannerManager {

    private val mapper = BannerDataMapper()

    override suspend fun getBanner(force: Boolean): StoreResult<Pair<BannerTypeKey, List<Banner>>> {
        val key = BannerTypeKey.MINI
        val age = System.currentTimeMillis() - cache.getDownloadTime(key, null)
        if (!force && cache.isCached(key, null) && age < maxAgeMillis) {
            return StoreResult.Success(key to cache.getBanners(key, null))
        }
        val response = webServiceManager.bannerApi
            .userSearchBanner(
                System.currentTimeMillis(), key.typeKey, null, null,
                null, PLATFORM, APP_VERSION,
            )
            .await()
        if (response.isError) {
            return if (cache.isCached(key, null)) {
                StoreResult.Success(key to cache.getBanners(key, null))
            } else {
                StoreResult.Error(response.error?.message ?: response.error?.description ?: "")
            }
        }
        val banners = response.data?.let { mapper.transform(it).second }.orEmpty()
        cache.saveBanners(banners, key, null)
        return StoreResult.Success(key to banners)
    }

    private companion object {
        const val PLATFORM = "AND"
        const val APP_VERSION = "2.530"
    }
}
