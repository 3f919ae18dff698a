package com.dorvoza.readawrite.business.myhistory

/**
 * Hands out the one reading-history repository under the names its callers use.
 */
class MyHistoryService(private val repository: ReadingHistoryRepository) {
    fun getManager(): ReadingHistoryRepository = repository

    fun manager(): ReadingHistoryRepository = repository

    fun getRepository(): ReadingHistoryRepository = repository
}
