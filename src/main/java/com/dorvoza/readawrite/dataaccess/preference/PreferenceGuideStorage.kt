/*
 * Records which guides were shown, using the guide name itself as the preference key.
 */
package com.dorvoza.readawrite.dataaccess.preference

import android.content.SharedPreferences
import guide.GuideStorage

class PreferenceGuideStorage(
    private val preferences: SharedPreferences
) : GuideStorage {
    override fun hasSeenGuide(guideName: String): Boolean {
        // Only the key's presence is checked, so the stored boolean is never read.
        return preferences.contains(guideName)
    }

    override fun markGuideSeen(guideName: String) {
        preferences.edit().putBoolean(guideName, true).apply()
    }
}
