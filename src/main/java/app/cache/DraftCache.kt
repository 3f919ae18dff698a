package app.cache

/** The drafts kept on the device. */
interface DraftCache {
    /** Why a draft could not be written to the device. */
    data class LocalSaveFail(val message: String, val throwable: Throwable?)
}
