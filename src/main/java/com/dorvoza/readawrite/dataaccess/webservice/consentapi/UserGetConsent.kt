package com.dorvoza.readawrite.dataaccess.webservice.consentapi

/**
 * Consent.userGetConsent: the consents the signed-in user still has to answer.
 */
class UserGetConsent {

    /**
     * The dialog text with the consents to answer and the agreements it links to.
     */
    class Data(
        val consent_description: String? = null,
        val consent_list: List<ConsentData>? = null,
        val agreement_list: List<ConsentData>? = null
    )
}
