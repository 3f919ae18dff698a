package network

import app.access.ServiceLocator
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedAPI

/**
 * Hands out service interfaces of the app's one web service client.
 */
class ApiClient private constructor(private val webServiceManager: WebServiceManager) {

    fun newsFeedApi(): NewsFeedAPI = webServiceManager.newsFeedApi

    companion object {
        /**
         * A client over the app's one web service manager.
         */
        @JvmStatic
        fun instance(): ApiClient = ApiClient(ServiceLocator.getWebServiceManager())
    }
}
