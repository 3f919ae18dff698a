/*
 * Serializes a list of news feed entries to JSON and writes it to the cache file on a background
 * coroutine, creating the cache folder first and writing only when the JSON passes the validity
 * check.
 */
package com.dorvoza.readawrite.business.newsfeed

import util.toJson
import util.writeToFile
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedDataModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SaveCacheNewsFeedContent {
    /**
     * Returns the launched job at once, so the write finishes later unless the caller joins it.
     */
    fun execute(data: List<NewsFeedDataModel>): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            // Create the cache folder if it is not a directory yet
            File(GetCachedNewsFeedContent.folderPath()).let {
                if (!it.isDirectory) it
                else null
            }?.also {
                it.mkdir()
            }

            val dataFile = data.toJson()

            // When the check fails, nothing is written and any existing cache file stays as it
            // was.
            if (CheckNewsFeedFileValid().execute(dataFile)) {
                StringBuilder(data.toJson()).writeToFile(GetCachedNewsFeedContent.filePath())
            } else return@launch
        }
    }
}
