package app.storecache

import com.dorvoza.readawrite.business.articles.store.model.NewCacheType

/**
 * Which cache a store request reads.
 */
object CacheTypeOption {
    /** The first cache type, used when a screen names none. */
    fun defaultCacheType(): NewCacheType = NewCacheType.values().first()
}
