package com.dorvoza.readawrite.ui.store

/**
 * Whether a filter chip differs from its default: On shows it as active, Off as untouched.
 */
enum class FilterState {
    On,
    Off
}
