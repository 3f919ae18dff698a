package app.di

import app.access.ServiceLocator
import billing.purchase.CacheFactory
import billing.purchase.DataHelper
import billing.purchase.Formatter
import billing.purchase.Loader
import billing.purchase.Navigator
import billing.purchase.PageStore
import billing.purchase.PurchaseFilter
import billing.purchase.PurchasesProcessor
import billing.purchase.StateHelper
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.repository.LocalRepository
import com.dorvoza.readawrite.dataaccess.webservice.mebcoinapi.MebCoinWebServiceImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import services.ServiceManager

class ServiceModule : ChatSound {

    /**
     * Lazy, so the web service is built once on first access and shared by the page store, the
     * loader and the purchases processor.
     */
    private val webService: MebCoinWebService by lazy {
        MebCoinWebServiceImpl(ServiceManager.getWebServiceManager().getMebCoinAPI())
    }
    private val userManager: UserService by lazy { ServiceLocator.getUserManager() }
    private val repository by lazy { ItemActionView(userManager) }
    /**
     * Built once on first use, and that first use also builds its purchases processor and helpers.
     */
    private val store by lazy { MelriDorPresenter(createPresenterDeps(), getMainScheduler()) }
    /**
     * One settings instance is shared through getSettingsStore by the navigator and the data and
     * state helpers.
     */
    private val settings: MelriDorViewModel by lazy { LocalRepository(ServiceManager.getLocalDBManager()) }

    /**
     * Each call builds a new presenter. createCacheFactory runs here and again inside
     * createPageStore, so the presenter and the page store get separate CacheFactory and Navigator
     * instances but share the same store.
     */
    override fun createPresenter(): ChatPresenter {
        return ChatPresenterImpl(
            createFormatter(),
            createPageStore(), createLoader(),
            createCacheFactory(),
            store,
            getMainScheduler()
        )
    }

    private fun createPageStore(): PageStore {
        return PageStore(
            webService, userManager, store,
            repository,
            getSettingsStore(),
            createCacheFactory()
        )
    }

    private fun createCacheFactory(): CacheFactory {
        return CacheFactory(
            store,
            createNavigator()
        )
    }

    private fun createDefaultHelper(): PurchaseFilter {
        return PurchaseFilter()
    }

    private fun getMainScheduler(): CoroutineDispatcher {
        return Dispatchers.Main
    }

    private fun getSettingsStore(): MelriDorViewModel {
        return settings
    }

    private fun createLoader(): Loader {
        return Loader(webService, store)
    }

    private fun createNavigator(): Navigator {
        return Navigator(getSettingsStore())
    }

    private fun createPresenterDeps(): PurchasesProcessor {
        return PurchasesProcessor(
            ServiceLocator.getUserManager(),
            createStateHelper(),
            createDataHelper(),
            createDefaultHelper(),
            webService
        )
    }

    private fun createDataHelper(): DataHelper {
        return DataHelper(getSettingsStore())
    }

    private fun createStateHelper(): StateHelper {
        return StateHelper(getSettingsStore())
    }

    private fun createFormatter(): Formatter {
        return Formatter()
    }
}
