package com.dorvoza.readawrite.dataaccess.webservice.consentapi

/**
 * One consent or agreement the user is asked for: its id, title, the page that explains it, and
 * whether the user gave it (is_accept 1). Required ones must be given to go on.
 */
data class ConsentData(
    val consent_id: Int,
    val consent_title: String? = null,
    val consent_url: String? = null,
    val is_required: Int = 0,
    var is_accept: Int = 0
)
