package app.coroutine

import app.webservice.WebServiceManager
import com.dorvoza.readawrite.business.myhistory.ReadingHistoryRepository
import com.dorvoza.readawrite.business.users.UserService
import database.DatabaseHelper
import myfollow.MyFollowManager
import progress.ReadingProgressStore
import selsanor.SelsaNorManager
import selsanor.SelsaNorManagerImpl

/**
 * What the user reads and keeps: the reading history, the shelf, the follows and the chapters
 * owned. Each part is made on first use.
 */
class MyReadingManager(
    private val webServiceManager: WebServiceManager,
    private val databaseHelper: DatabaseHelper,
    private val userService: UserService,
    val myHistoryManager: ReadingHistoryRepository,
    val readingProgressStore: ReadingProgressStore,
) {
    val selsaNorManager: SelsaNorManager by lazy { SelsaNorManagerImpl(webServiceManager, databaseHelper, userService) }

    val myFollowManager: MyFollowManager by lazy { MyFollowManager(webServiceManager, userService) }
}
