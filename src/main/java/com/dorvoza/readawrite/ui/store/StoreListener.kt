package com.dorvoza.readawrite.ui.store

/**
 * Marks a store view contract that receives store events.
 */
interface StoreListener
