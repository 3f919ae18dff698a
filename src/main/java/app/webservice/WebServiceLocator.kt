package app.webservice

import app.access.ServiceLocator

/** The app's web service manager, for code that reaches it without the whole locator. */
object WebServiceLocator {
    @JvmStatic
    fun getWebServiceManager(): WebServiceManager = ServiceLocator.getWebServiceManager()
}
