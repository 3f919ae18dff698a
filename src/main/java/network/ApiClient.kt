package network

import app.access.ServiceLocator
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedAPI

/**
 * The web API interfaces, from the app's one WebServiceManager.
 */
class ApiClient private constructor(private val manager: WebServiceManager) {

    fun newsFeedApi(): NewsFeedAPI = manager.newsFeedApi

    companion object {
        @JvmStatic
        fun instance(): ApiClient = ApiClient(ServiceLocator.getWebServiceManager())
    }
}
