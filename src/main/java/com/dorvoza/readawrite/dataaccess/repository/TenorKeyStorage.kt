package com.dorvoza.readawrite.dataaccess.repository

/**
 * Keeps the anonymous id the GIF search service gave this install.
 */
interface TenorKeyStorage {
    /**
     * Calls onSuccess with the stored id, or onFail when there is none.
     */
    fun getTenorKey(onSuccess: ((String) -> Unit), onFail: () -> Unit)

    fun isHasTenorKey(): Boolean

    fun setTenorKey(key: String)
}
