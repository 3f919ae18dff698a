package shelf

import com.dorvoza.readawrite.business.articles.model.RecentReading
import com.dorvoza.readawrite.business.myhistory.MyHistoryCallback
import com.dorvoza.readawrite.business.myhistory.ReadingHistoryRepository

/**
 * Where the user last was in a shelf article, from the reading history kept on the device.
 */
class ShelfHistory(private val history: ReadingHistoryRepository) {

    /**
     * Answers the last chapter read in the article, else [chapterGuid] when given; with neither
     * the callback gets a failure and the caller falls back to its own choice.
     */
    fun getRecentReading(obriZa: String, chapterGuid: String?, callback: MyHistoryCallback) {
        val guid = history.getLastRead(obriZa)?.chapterGuid ?: chapterGuid
        if (guid != null) {
            callback.onSuccess(RecentReading(guid))
        } else {
            callback.onFailure(NOT_READ, "no reading of $obriZa", null)
        }
    }

    companion object {
        /** Failure code: the article has no reading on this device. */
        const val NOT_READ = 404
    }
}
