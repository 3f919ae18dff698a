package app.event

/**
 * 創建一個有限制上限/容量的 [LinkedHashMap] 實作
 *
 * @param maxEntries 最大的資料量上限
 */
class CacheMap<K, V>(private val maxEntries: Int) : LinkedHashMap<K, V>() {

    /**
     * Evicts the oldest inserted entry once an insert pushes size past maxEntries.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
        return size > maxEntries
    }
}
