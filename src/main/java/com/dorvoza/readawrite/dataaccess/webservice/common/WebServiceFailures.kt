@file:JvmName("WebServiceFailures")

package com.dorvoza.readawrite.dataaccess.webservice.common

import app.access.GenericWebServiceFailure

/**
 * The failure a caller reports for a failed call of api.method: the status code and the text to
 * show. A failure that never reached the server is told apart by its negative code (see Status).
 */
fun parseToGenericWebServiceFailure(status: Status, api: String, method: String): GenericWebServiceFailure =
    GenericWebServiceFailure(status.code, status.description.ifEmpty { "$api.$method failed" })
