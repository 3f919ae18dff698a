package com.dorvoza.readawrite.ui.myreading.selsanor

/**
 * The shelf's log filter under its other name.
 */
typealias LogSelsaNorType = LogCheckType
