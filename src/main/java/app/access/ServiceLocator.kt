package app.access

import progress.ReadingProgressStore
import app.articles.store.ArticleStore
import app.articles.store.StoreArticleRepository
import app.event.AppContextHolder
import app.notification.NotificationManager
import app.webservice.WebServiceManager
import billing.purchase.PurchaseTransactionStore
import com.dorvoza.readawrite.business.banner.BannerManager
import com.dorvoza.readawrite.business.banner.IBannerManager
import com.dorvoza.readawrite.business.myhistory.MyHistoryService
import com.dorvoza.readawrite.business.myhistory.WebReadingHistoryRepository
import com.dorvoza.readawrite.business.newsfeed.NewsFeedCache
import com.dorvoza.readawrite.business.newsfeed.NewsFeedManager
import com.dorvoza.readawrite.business.setting.ISettingManager
import com.dorvoza.readawrite.business.setting.SettingManager
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.core.prefs.AppSettings
import com.dorvoza.readawrite.dataaccess.preference.PreferenceBannerDataSource
import com.dorvoza.readawrite.dataaccess.preference.SettingsStore
import com.dorvoza.readawrite.dataaccess.preference.SharedPrefUserInfoTimeStore
import database.DatabaseHelper
import identity.InstallationIdentity
import identity.PreferenceInstallationIdentity
import notification.NotificationService
import notificationmodel.NotificationSummary
import privatemessage.PrivateMessageManager
import publisher.PublisherManager
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The composition root: makes the one instance of each manager and service, on first use, and
 * hands it to whoever asks. Several getters give the same instance under the names callers use.
 * AppContextHolder must hold the application context before the first call; an instance belongs
 * to the application it was made in, so a host that starts the application again in the same
 * process (as a test host does) gets new ones, as a new process would.
 */
object ServiceLocator {

    /** Like lazy, but made again once AppContextHolder holds another application. */
    private class PerApplication<T>(private val make: () -> T) : ReadOnlyProperty<Any?, T> {
        private var application: Any? = null
        private var value: T? = null

        @Synchronized
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            val current = AppContextHolder.getInstance().context.applicationContext
            if (application !== current) {
                value = make()
                application = current
            }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }
    }

    private fun <T> perApplication(make: () -> T): ReadOnlyProperty<Any?, T> = PerApplication(make)

    private val context get() = AppContextHolder.getInstance().context

    private val webServiceManagerInstance by perApplication { WebServiceManager() }
    private val databaseHelperInstance by perApplication { DatabaseHelper(context) }
    private val userManagerInstance by perApplication {
        UserManager(context, databaseHelperInstance, webServiceManagerInstance, SharedPrefUserInfoTimeStore())
    }
    private val settingManagerInstance: ISettingManager by perApplication {
        SettingManager(SettingsStore(), AppSettings.getInstance(), userManagerInstance, webServiceManagerInstance.storeApi)
    }
    private val privateMessageManagerInstance by perApplication { PrivateMessageManager() }
    private val newsFeedManager by perApplication { NewsFeedManager(userManagerInstance) }

    /**
     * The notification summary last fetched; null until a fetch stores one.
     */
    private val notificationService = object : NotificationService {
        @Volatile
        var summary: NotificationSummary? = null

        override fun getNotificationSummary(): NotificationSummary? = summary
    }

    /**
     * Makes the services that must run from the start: the signed-in user is restored, the
     * settings store starts listening for changes, and the news feed cache registers for app
     * events.
     */
    @JvmStatic
    fun initializeServices() {
        userManagerInstance
        settingManagerInstance
        newsFeedManager
    }

    /** The locator itself, for callers that reach it through an instance. */
    @JvmStatic
    fun getInstance(): ServiceLocator = this

    //region Users

    /** The signed-in user's token; null when nobody is signed in. */
    @JvmStatic
    fun getToken(): String? = userManagerInstance.getToken()

    @JvmStatic
    fun isLoggedIn(): Boolean = userManagerInstance.isLoggedIn()

    @JvmStatic
    fun getUserManager(): UserManager = userManagerInstance

    @JvmStatic
    fun userManager(): UserManager = userManagerInstance

    @get:JvmStatic
    @get:JvmName("userManagerProperty")
    val userManager: UserManager
        get() = userManagerInstance

    @JvmStatic
    fun getUserService(): UserService = userManagerInstance

    @JvmStatic
    fun userService(): UserService = userManagerInstance

    //endregion

    //region Settings

    @JvmStatic
    fun getSettingManager(): ISettingManager = settingManagerInstance

    @JvmStatic
    fun settingManager(): ISettingManager = settingManagerInstance

    @get:JvmStatic
    @get:JvmName("settingManagerProperty")
    val settingManager: ISettingManager
        get() = settingManagerInstance

    @JvmStatic
    fun getSettings(): ISettingManager = settingManagerInstance

    @JvmStatic
    fun settings(): ISettingManager = settingManagerInstance

    @JvmStatic
    fun getAppSettings(): ISettingManager = settingManagerInstance

    @JvmStatic
    fun appSettings(): ISettingManager = settingManagerInstance

    @get:JvmStatic
    @get:JvmName("appSettingsProperty")
    val appSettings: ISettingManager
        get() = settingManagerInstance

    @JvmStatic
    fun getReaderSettings(): ISettingManager = settingManagerInstance

    @JvmStatic
    fun getConfigHelper(): ISettingManager = settingManagerInstance

    //endregion

    /**
     * The app's component, this locator itself; screens register their host activity with it.
     */
    @JvmStatic
    fun getComponent(): Any = this

    @JvmStatic
    fun getWebServiceManager(): WebServiceManager = webServiceManagerInstance

    @JvmStatic
    fun getPrivateMessageManager(): PrivateMessageManager = privateMessageManagerInstance

    @JvmStatic
    fun getNotificationService(): NotificationService = notificationService

    @JvmStatic
    fun getNewsFeedCache(): NewsFeedCache = newsFeedManager

    @JvmStatic
    fun newsFeedCache(): NewsFeedCache = newsFeedManager

    //region Store

    private val bannerManagerInstance by perApplication { BannerManager(webServiceManagerInstance, PreferenceBannerDataSource()) }
    private val articleStoreInstance by perApplication { StoreArticleRepository(webServiceManagerInstance, userManagerInstance) }
    private val notificationManagerInstance by perApplication { NotificationManager(notificationService) }

    @JvmStatic
    fun bannerManager(): IBannerManager = bannerManagerInstance

    @JvmStatic
    fun articleStore(): ArticleStore = articleStoreInstance

    @JvmStatic
    fun notificationManager(): NotificationManager = notificationManagerInstance

    @JvmStatic
    fun getNotificationManagerNew(): NotificationManager = notificationManagerInstance

    //endregion

    //region Purchases

    private val purchaseTransactionStore by perApplication { PurchaseTransactionStore(context) }

    @JvmStatic
    fun getDaoWrapper(): PurchaseTransactionStore = purchaseTransactionStore

    @JvmStatic
    fun transactionRepository(): PurchaseTransactionStore = purchaseTransactionStore

    private val serviceModule by perApplication { app.di.ServiceModule() }

    /** The presenter of store purchases, over the purchases processor [app.di.ServiceModule] builds. */
    @JvmStatic
    fun getPurchasePresenter(): app.di.PurchasePresenter = serviceModule.createPresenter()

    //endregion

    //region Publisher pages

    private val publisherManagerInstance by perApplication { PublisherManager(webServiceManagerInstance, userManagerInstance) }

    @JvmStatic
    fun getPublisherManager(): PublisherManager = publisherManagerInstance

    private val userPublisherManagerInstance by perApplication { author.search.UserPublisherManager(webServiceManagerInstance, userManagerInstance) }

    /** The signed-in publisher's pen names. */
    fun getUserPublisherManager(): author.search.UserPublisherManager = userPublisherManagerInstance

    //endregion

    //region Pictures

    private val imagePickerInstance = app.result.ImagePicker()

    /** Picks pictures for screens that register a result launcher (the profile editor). */
    @JvmStatic
    fun imagePicker(): app.result.ImagePicker = imagePickerInstance

    //endregion

    //region Identity

    private val installationIdentityInstance: InstallationIdentity by perApplication { PreferenceInstallationIdentity(context) }

    /**
     * This installation's id and auth token, kept in preferences across restarts.
     */
    @JvmStatic
    fun getInstallationIdentity(): InstallationIdentity = installationIdentityInstance

    //endregion

    //region Reading history

    private val readingHistoryRepositoryInstance by perApplication {
        WebReadingHistoryRepository(webServiceManagerInstance, userManagerInstance)
    }

    private val myHistoryServiceInstance by perApplication { MyHistoryService(readingHistoryRepositoryInstance) }

    /** The signed-in user's reading history, page by page. */
    @JvmStatic
    fun getReadingHistoryRepository(): com.dorvoza.readawrite.business.myhistory.ReadingHistoryRepository =
        readingHistoryRepositoryInstance

    @JvmStatic
    fun getMyHistoryService(): MyHistoryService = myHistoryServiceInstance

    /** The same history, asked which chapters were read (a chapter row's read state). */
    val readRepository: WebReadingHistoryRepository
        get() = readingHistoryRepositoryInstance

    @JvmStatic
    fun getReadingHistoryModule(): MyHistoryService = myHistoryServiceInstance

    @JvmStatic
    fun myHistory(): MyHistoryService = myHistoryServiceInstance

    //endregion

    //region My reading

    private val myReadingManagerInstance by perApplication {
        app.coroutine.MyReadingManager(
            webServiceManagerInstance,
            databaseHelperInstance,
            userManagerInstance,
            myHistoryServiceInstance.manager(),
            readingProgressStoreInstance,
        )
    }

    /** The user's history, shelf, follows and owned chapters. */
    @JvmStatic
    fun getMyReadingManager(): app.coroutine.MyReadingManager = myReadingManagerInstance

    @get:JvmStatic
    @get:JvmName("myReadingManagerProperty")
    val myReadingManager: app.coroutine.MyReadingManager
        get() = myReadingManagerInstance

    //endregion

    //region App flavour

    /** True in the cartoon (webtoon) build of the app, whose requests carry the app id "WBT". */
    @JvmStatic
    fun isWebtoonApp(): Boolean =
        com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest.APP_ID == "WBT"

    //endregion

    //region Store purchases

    private val storePurchasesInstance by perApplication { purchase.StorePurchases() }

    /** The user's purchases in the app store. */
    @JvmStatic
    fun getDi(): purchase.StorePurchases = storePurchasesInstance

    //endregion

    //region Sign-in

    private val loginServiceInstance by perApplication { app.signin.LoginService() }

    /** Google sign-in, used to verify a Google account. */
    @JvmStatic
    fun getLoginService(): app.signin.LoginService = loginServiceInstance

    //endregion

    //region Chapter ownership

    private val readingProgressStoreInstance by perApplication { ReadingProgressStore(webServiceManagerInstance, userManagerInstance) }
    private val appRepositoriesInstance by perApplication { AppRepositories(readingProgressStoreInstance) }

    /** The stores chapter rows read: ownership and purchase state. */
    @JvmStatic
    fun repositories(): AppRepositories = appRepositoriesInstance

    //endregion

    //region Tags and search suggestions

    private val tagRepositoryInstance by perApplication {
        tags.TagRepositoryImpl(context, webServiceManagerInstance, userManagerInstance, tags.SearchHistoryStore(databaseHelperInstance))
    }

    /** Tags, tag searches and the search field's suggestions and recent searches. */
    @JvmStatic
    fun getTagRepository(): tags.TagRepository = tagRepositoryInstance

    @JvmStatic
    fun tagRepository(): tags.TagRepository = tagRepositoryInstance

    /** The same repository, to keep a search the user ran among the recent searches. */
    @JvmStatic
    fun recentSearches(): tags.TagRepositoryImpl = tagRepositoryInstance

    //endregion

    //region Local database

    /** The app's local database helper, the one instance the managers share. */
    @JvmStatic
    fun getDatabaseHelper(): DatabaseHelper = databaseHelperInstance

    //endregion

    //region Articles

    private val articleManagerInstance by perApplication {
        app.article.category.ArticleManager(
            webServiceManagerInstance,
            userManagerInstance,
            readingHistoryRepositoryInstance,
            myReadingManagerInstance.selsaNorManager,
            readingProgressStoreInstance,
            databaseHelperInstance,
            app.cache.JsonDiskCache("article_contents"),
            chat.TagStore(context),
        )
    }

    /** Articles, chapters and their contents, for readers and writers: the one ArticleManager. */
    @JvmStatic
    fun getArticleManager(): app.article.category.ArticleManager = articleManagerInstance

    @JvmStatic
    fun getArticleService(): app.article.category.ArticleService = articleManagerInstance

    @JvmStatic
    fun articleService(): app.article.category.ArticleService = articleManagerInstance

    private val uploadCartoonManagerInstance by perApplication {
        com.dorvoza.readawrite.business.uploadcartoon.UploadCartoonManager(articleManagerInstance)
    }

    /** The pictures of the cartoon chapter being edited and their uploads. */
    @JvmStatic
    fun getUploadCartoonManager(): com.dorvoza.readawrite.business.uploadcartoon.UploadCartoonManager =
        uploadCartoonManagerInstance

    //endregion

    //region Comments

    private val commentManagerInstance by perApplication {
        comment.paragraph.api.CommentManager(webServiceManagerInstance.getTitleCommentApi(), userManagerInstance)
    }

    /** Comments on works, chapters and paragraphs: the one CommentManager. */
    @JvmStatic
    fun getCommentManager(): comment.paragraph.api.CommentApi = commentManagerInstance

    @JvmStatic
    fun commentApi(): comment.paragraph.api.CommentApi = commentManagerInstance

    //endregion

    //region Bookmarks

    private val bookmarkRepositoryInstance by perApplication {
        bookmark.BookmarkRepository(webServiceManagerInstance, databaseHelperInstance, userManagerInstance)
    }

    /** The signed-in user's chapter bookmarks: added, removed and searched on the server, kept locally. */
    @JvmStatic
    fun getBookmarkRepository(): bookmark.BookmarkRepository = bookmarkRepositoryInstance

    @JvmStatic
    fun getBookmarkService(): bookmark.BookmarkService = bookmarkRepositoryInstance

    //endregion

    //region Reading lists

    private val myListRepositoryInstance by perApplication {
        repository.WebMyListRepository(webServiceManagerInstance, userManagerInstance)
    }

    /** The user's reading lists, page by page, and adding articles to them. */
    @JvmStatic
    fun getMyListRepository(): repository.MyListRepository = myListRepositoryInstance

    //endregion

    //region Repositories

    private val repositoryProviderInstance by perApplication { RepositoryProvider() }

    /** The repositories view models reach here: following publisher pages. */
    @JvmStatic
    fun getRepositoryProvider(): RepositoryProvider = repositoryProviderInstance

    //endregion
}
