package app.access

import progress.ReadingProgressStore

/**
 * The stores that list rows read while they are built, reached through
 * ServiceLocator.repositories().
 */
class AppRepositories(private val progressStore: ReadingProgressStore) {

    /** Which chapters the signed-in user owns (bought or unlocked). */
    fun ownershipStore(): ReadingProgressStore = progressStore

    /** Per-chapter purchase state: unlocked, purchase hidden, scheduled release. */
    fun readingProgressStore(): ReadingProgressStore = progressStore

    /** The signed-in user's reading shelf. */
    fun shelfRepository(): selsanor.SelsaNorManager = ServiceLocator.getMyReadingManager().selsaNorManager

    /** Where the user last was in an article, for the shelf's continue-reading. */
    fun historyRepository(): shelf.ShelfHistory =
        shelf.ShelfHistory(ServiceLocator.getMyReadingManager().myHistoryManager)
}
