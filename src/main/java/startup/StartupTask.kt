package startup

import app.access.ResultCallback
import app.access.ServiceLocator
import com.dorvoza.readawrite.dataaccess.webservice.consentapi.UserGetConsent
import consent.ConsentDialogHelper
import eventbus.EventBus
import userevents.ConsentDialogEvent

/**
 * Work done once when the application starts, after its bus handlers are registered.
 */
object StartupTask {

    /**
     * For a logged-in user, asks the server which consents are still to be accepted and posts a
     * ConsentDialogEvent when there are any.
     */
    @JvmStatic
    fun run() {
        val userService = ServiceLocator.getUserService()
        if (!userService.isLoggedIn()) return
        userService.fetchConsentData(false, object : ResultCallback<UserGetConsent.Data> {
            override fun onSuccess(data: UserGetConsent.Data) {
                val consent = ConsentDialogHelper.toConsent(data)
                if (!consent.consentList.isNullOrEmpty()) {
                    EventBus.post(ConsentDialogEvent(consent))
                }
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {}
        })
    }
}
