package com.dorvoza.readawrite.business.myhistory

/**
 * Saves the reading history (sent to the server when force is set or it is due), then runs then.
 */
fun syncHistory(manager: ReadingHistoryRepository, force: Boolean, then: () -> Unit) {
    manager.saveHistory(force)
    then()
}
