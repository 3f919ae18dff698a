package services

import app.access.ServiceLocator
import app.webservice.WebServiceManager
import billing.purchase.PurchaseTransactionStore

/**
 * The app's services as [app.di.ServiceModule] takes them: the web API clients and the device's
 * store of purchases not yet credited.
 */
object ServiceManager {

    @JvmStatic
    fun getWebServiceManager(): WebServiceManager = ServiceLocator.getWebServiceManager()

    @JvmStatic
    fun getLocalDBManager(): PurchaseTransactionStore = ServiceLocator.getDaoWrapper()
}
