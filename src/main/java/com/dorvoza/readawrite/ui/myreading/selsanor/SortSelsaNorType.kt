package com.dorvoza.readawrite.ui.myreading.selsanor

/**
 * The shelf's sort order under its other name.
 */
typealias SortSelsaNorType = SortType
