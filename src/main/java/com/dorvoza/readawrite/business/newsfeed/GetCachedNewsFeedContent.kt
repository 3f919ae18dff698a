package com.dorvoza.readawrite.business.newsfeed

import app.access.Result
import app.access.ResultFactory
import app.event.AppContextHolder
import com.dorvoza.android.lib.gsonx.GsonHelper
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedDataModel
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the news feed content SaveCacheNewsFeedContent wrote to the app's cache folder.
 */
class GetCachedNewsFeedContent {

    /**
     * Why no cached content came back: no file, or a file that does not parse as feed items.
     */
    enum class CacheError {
        Corrupted,
        Missing
    }

    suspend fun execute(): Result<CacheError, List<NewsFeedDataModel>> = withContext(Dispatchers.IO) {
        val file = File(filePath())
        if (!file.isFile) {
            return@withContext ResultFactory.failure<CacheError, List<NewsFeedDataModel>>(CacheError.Missing)
        }
        try {
            val content: List<NewsFeedDataModel>? = GsonHelper.fromJson(file.readText(), LIST_TYPE)
            if (content == null) ResultFactory.failure(CacheError.Corrupted) else ResultFactory.success(content)
        } catch (e: Exception) {
            ResultFactory.failure(CacheError.Corrupted)
        }
    }

    companion object {
        private const val FOLDER_NAME = "newsfeed"
        private const val FILE_NAME = "newsfeed.json"

        internal val LIST_TYPE = object : TypeToken<List<NewsFeedDataModel>>() {}.type

        /** The folder under the app's cache folder that holds the cached feed. */
        @JvmStatic
        fun folderPath(): String = File(AppContextHolder.instance().context.cacheDir, FOLDER_NAME).path

        @JvmStatic
        fun filePath(): String = File(folderPath(), FILE_NAME).path
    }
}
