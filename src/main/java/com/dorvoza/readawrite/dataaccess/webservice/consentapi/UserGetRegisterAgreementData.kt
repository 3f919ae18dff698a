package com.dorvoza.readawrite.dataaccess.webservice.consentapi

/**
 * Reply of Consent.userGetRegisterAgreement: the agreements shown when signing up.
 */
class UserGetRegisterAgreementData(
    val agreement_description: String? = null,
    val agreement_list: List<ConsentData>? = null
)
