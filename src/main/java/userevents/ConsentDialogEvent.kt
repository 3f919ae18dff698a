package userevents

import com.dorvoza.readawrite.dataaccess.webservice.consentapi.ConsentData

/**
 * Asks the application to show the consent dialog on the current activity.
 */
class ConsentDialogEvent(val consent: Consent) {

    /**
     * What the dialog shows: the description text, the consents to accept and the agreements
     * linked from it. An event with no list or no description is dropped.
     */
    data class Consent(
        val consentDescription: String?,
        val consentList: List<ConsentData>?,
        val agreementList: List<ConsentData>?
    )
}
