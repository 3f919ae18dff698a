package app.access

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

/**
 * The composition root: makes the one instance of each manager and service, on first use, and
 * hands it to whoever asks. Several getters give the same instance under the names callers use.
 * AppContextHolder must hold the application context before the first call.
 */
object ServiceLocator {

    private val context get() = AppContextHolder.getInstance().context

    private val webServiceManagerInstance by lazy { WebServiceManager() }
    private val databaseHelper by lazy { DatabaseHelper(context) }
    private val userManagerInstance by lazy {
        UserManager(context, databaseHelper, webServiceManagerInstance, SharedPrefUserInfoTimeStore())
    }
    private val settingManagerInstance: ISettingManager by lazy {
        SettingManager(SettingsStore(), AppSettings.getInstance(), userManagerInstance, webServiceManagerInstance.storeApi)
    }
    private val privateMessageManagerInstance by lazy { PrivateMessageManager() }
    private val newsFeedManager by lazy { NewsFeedManager(userManagerInstance) }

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

    //region Users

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

    private val bannerManagerInstance by lazy { BannerManager(webServiceManagerInstance, PreferenceBannerDataSource()) }
    private val articleStoreInstance by lazy { StoreArticleRepository(webServiceManagerInstance, userManagerInstance) }
    private val notificationManagerInstance by lazy { NotificationManager(notificationService) }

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

    private val purchaseTransactionStore by lazy { PurchaseTransactionStore(context) }

    @JvmStatic
    fun getDaoWrapper(): PurchaseTransactionStore = purchaseTransactionStore

    @JvmStatic
    fun transactionRepository(): PurchaseTransactionStore = purchaseTransactionStore

    //endregion

    //region Publisher pages

    private val publisherManagerInstance by lazy { PublisherManager(webServiceManagerInstance, userManagerInstance) }

    @JvmStatic
    fun getPublisherManager(): PublisherManager = publisherManagerInstance

    //endregion

    //region Identity

    private val installationIdentityInstance: InstallationIdentity by lazy { PreferenceInstallationIdentity(context) }

    /**
     * This installation's id and auth token, kept in preferences across restarts.
     */
    @JvmStatic
    fun getInstallationIdentity(): InstallationIdentity = installationIdentityInstance

    //endregion

    //region Reading history

    private val myHistoryServiceInstance by lazy {
        MyHistoryService(WebReadingHistoryRepository(webServiceManagerInstance, userManagerInstance))
    }

    @JvmStatic
    fun getMyHistoryService(): MyHistoryService = myHistoryServiceInstance

    @JvmStatic
    fun getReadingHistoryModule(): MyHistoryService = myHistoryServiceInstance

    @JvmStatic
    fun myHistory(): MyHistoryService = myHistoryServiceInstance

    //endregion
}
