/*
 * Builds the purchase presenter and its collaborators by hand as a PurchasePresenterFactory.
 * Long-lived dependencies (web service, user service, page user, store and local repository) are
 * lazy fields, created once per module on first use. Each createPresenter call builds a fresh
 * formatter, page store, loader and cache factories around those shared dependencies. The first
 * access to store builds the purchases processor, which in turn creates the state and data helpers
 * over the shared local store. Every scheduler handed out is Dispatchers.Main.
 */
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

class ServiceModule : PurchasePresenterFactory {

    /**
     * Built on first access from the API supplied by ServiceManager's web service manager; the
     * loader, page store and purchases processor all receive this one instance.
     */
    private val webService: MebCoinWebService by lazy {
        MebCoinWebServiceImpl(ServiceManager.getWebServiceManager().getMebCoinAPI())
    }
    private val userManager: UserService by lazy { ServiceLocator.getUserManager() }
    private val purchasePageUser by lazy { PurchasePageUser(userManager) }
    /**
     * Built once per module, so every presenter from createPresenter shares one processor;
     * creating it is what first builds the state and data helpers.
     */
    private val store by lazy { MelriDorPresenter(createPurchasesProcessor(), getMainScheduler()) }
    /**
     * One local purchase store is shared through getLocalPurchaseStore by the navigator and the data and
     * state helpers.
     */
    private val localStore: MelriDorViewModel by lazy { LocalRepository(ServiceManager.getLocalDBManager()) }

    override fun createPresenter(): PurchasePresenter {
        // createPageStore also calls createCacheFactory, so each presenter gets two separate
        // CacheFactory instances, each with its own Navigator.
        return PurchasePresenterImpl(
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
            purchasePageUser,
            getLocalPurchaseStore(),
            createCacheFactory()
        )
    }

    private fun createCacheFactory(): CacheFactory {
        return CacheFactory(
            store,
            createNavigator()
        )
    }

    private fun createPurchaseFilter(): PurchaseFilter {
        return PurchaseFilter()
    }

    private fun getMainScheduler(): CoroutineDispatcher {
        return Dispatchers.Main
    }

    private fun getLocalPurchaseStore(): MelriDorViewModel {
        return localStore
    }

    private fun createLoader(): Loader {
        return Loader(webService, store)
    }

    private fun createNavigator(): Navigator {
        return Navigator(getLocalPurchaseStore())
    }

    private fun createPurchasesProcessor(): PurchasesProcessor {
        return PurchasesProcessor(
            ServiceLocator.getUserManager(),
            createStateHelper(),
            createDataHelper(),
            createPurchaseFilter(),
            webService
        )
    }

    private fun createDataHelper(): DataHelper {
        return DataHelper(getLocalPurchaseStore())
    }

    private fun createStateHelper(): StateHelper {
        return StateHelper(getLocalPurchaseStore())
    }

    private fun createFormatter(): Formatter {
        return Formatter()
    }
}
