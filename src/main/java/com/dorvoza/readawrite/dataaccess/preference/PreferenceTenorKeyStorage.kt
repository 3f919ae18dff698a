/*
 * Holds one key string in a private SharedPreferences file, stored under KEY_ID.
 */
package com.dorvoza.readawrite.dataaccess.preference

import android.content.Context
import com.dorvoza.readawrite.dataaccess.repository.TenorKeyStorage

class PreferenceTenorKeyStorage(
    private val context: Context
): TenorKeyStorage {
    companion object {
        private const val PREF_NAME = "tenor"

        private const val KEY_ID = "anonId"

        private const val DEFAULT_IS_EXISTED = ""
    }

    private val preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Both callbacks run synchronously on the caller's thread. onFail is called when the key is
     * absent or empty.
     */
    override fun getTenorKey(onSuccess: ((String) -> Unit), onFail: () -> Unit) {
        val tenorKey =
            preferences.getString(KEY_ID, DEFAULT_IS_EXISTED)
        if(tenorKey != null && tenorKey.isNotEmpty()) {
            onSuccess.invoke(tenorKey)
        } else {
            onFail.invoke()
        }
    }

    override fun isHasTenorKey(): Boolean {
        // Uses the same absent-or-empty test as getTenorKey.
        return !preferences.getString(KEY_ID, DEFAULT_IS_EXISTED).isNullOrEmpty()
    }

    override fun setTenorKey(key: String) {
        // apply writes to disk asynchronously, but reads on this instance see the new value at
        // once.
        preferences.edit().putString(KEY_ID, key).apply()
    }
}
