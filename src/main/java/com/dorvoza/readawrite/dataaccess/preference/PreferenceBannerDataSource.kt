/*
 * Caches banner lists in a private SharedPreferences file, keyed by the banner type's typeKey plus
 * an optional sub-key. saveBanners stores a timestamp and a Gson JSON list under two keys that
 * share the typeKey/subKey suffix. getBanners checks the timestamp first and parses the list only
 * once a download time exists. A null sub-key becomes an empty suffix, so it shares entries with
 * an empty-string sub-key.
 */
package com.dorvoza.readawrite.dataaccess.preference

import android.content.Context
import android.content.SharedPreferences
import app.event.AppContextHolder
import com.google.gson.reflect.TypeToken
import com.dorvoza.android.lib.gsonx.GsonHelper
import com.dorvoza.readawrite.business.banner.Banner
import com.dorvoza.readawrite.dataaccess.webservice.bannerapi.BannerTypeKey
import java.lang.reflect.Type

class PreferenceBannerDataSource : BannerDataSource {
    companion object {
        private const val PREF_NAME = "banner_preference"

        private const val KEY_DOWNLOAD_TIME = "download_time"
        private const val KEY_ITEMS = "items"

        private const val DEFAULT_IS_EXISTED = ""
    }

    private val preferences: SharedPreferences =
        AppContextHolder.getInstance().context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    override fun isCached(type: BannerTypeKey, subKey: String?): Boolean {
        // A time of 0 means nothing was saved, because getDownloadTime falls back to 0 for a
        // missing key.
        return getDownloadTime(type, subKey) != 0L
    }

    /**
     * Each key uses the same pattern that getDownloadTime and loadBanners read back.
     */
    override fun saveBanners(banners: List<Banner>, type: BannerTypeKey, subKey: String?) {
        preferences.edit()
            .putLong("$KEY_DOWNLOAD_TIME/${type.typeKey}/${subKey.orEmpty()}", System.currentTimeMillis())
            .apply()
        preferences.edit()
            .putString("$KEY_ITEMS/${type.typeKey}/${subKey.orEmpty()}", GsonHelper.toJson(banners))
            .apply()
    }

    override fun getBanners(type: BannerTypeKey, subKey: String?): List<Banner> {
        return if (!isCached(type, subKey)) listOf() else loadBanners(type, subKey)
    }

    override fun getDownloadTime(type: BannerTypeKey, subKey: String?): Long {
        return preferences.getLong("$KEY_DOWNLOAD_TIME/${type.typeKey}/${subKey.orEmpty()}", 0)
    }

    /**
     * Gives an empty list when the stored string is null, empty, or fails to parse. The return
     * inside try exits with the parsed list.
     */
    private fun loadBanners(key: BannerTypeKey, subKey: String?): List<Banner> {
        return preferences.getString("$KEY_ITEMS/${key.typeKey}/${subKey.orEmpty()}", DEFAULT_IS_EXISTED)
            ?.let { jsonString ->
            if (jsonString.isEmpty()) {
                listOf<Banner>()
            } else {
                try {
                    // TypeToken keeps the generic List<Banner> type, so Gson builds Banner
                    // elements.
                    val cachedVersionListType: Type = object : TypeToken<List<Banner>>() {}.type
                    return GsonHelper.fromJson(jsonString, cachedVersionListType)
                } catch (e: Exception) {
                    listOf<Banner>()
                }
            }
        } ?: listOf()
    }
}
