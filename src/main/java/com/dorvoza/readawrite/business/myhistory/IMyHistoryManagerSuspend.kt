package com.dorvoza.readawrite.business.myhistory

/**
 * Saves the reading history of [manager]; the application calls it when it goes to the
 * background and when it comes back.
 */
fun saveHistory(manager: ReadingHistoryRepository, force: Boolean) {
    manager.saveHistory(force)
}
