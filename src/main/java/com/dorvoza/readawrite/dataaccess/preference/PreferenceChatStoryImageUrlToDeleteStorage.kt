/*
 * Keeps a JSON list of image URLs for each chapter GUID in the given SharedPreferences. The key is
 * built from the GUID. saveImageUrls replaces the whole list, getImageUrls reads it back, and
 * clearImageUrls removes the entry.
 */
package com.dorvoza.readawrite.dataaccess.preference

import android.content.SharedPreferences
import chatstory.ChatStoryImageUrlToDeleteStorage
import com.google.gson.reflect.TypeToken
import com.dorvoza.android.lib.gsonx.GsonHelper

class PreferenceChatStoryImageUrlToDeleteStorage(
    private val preferences: SharedPreferences
) : ChatStoryImageUrlToDeleteStorage {
    private fun buildKey(chapterGuid: String) = "imageUrlToDelete_${chapterGuid}"

    override fun clearImageUrls(chapterGuid: String) {
        preferences.edit().remove(buildKey(chapterGuid)).apply()
    }

    override fun getImageUrls(chapterGuid: String): List<String> {
        // A missing, blank or unparseable entry gives an empty list instead of an error.
        return preferences.getString(buildKey(chapterGuid), "")
            ?.takeIf { str -> str.isNotBlank() }
            ?.let {
                runCatching<List<String>> {
                    GsonHelper.fromJson(it, object : TypeToken<List<String>>() {}.type)
                }.getOrNull()
            }
            ?: listOf()
    }

    override fun saveImageUrls(
        chapterGuid: String,
        imageUrl: List<String>
    ) {
        // Any exception while serializing or writing is swallowed without notice.
        runCatching {
            preferences.edit().putString(buildKey(chapterGuid), GsonHelper.toJson(imageUrl)).apply()
        }
    }

}
