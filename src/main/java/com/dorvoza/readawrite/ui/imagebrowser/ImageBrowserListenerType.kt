package com.dorvoza.readawrite.ui.imagebrowser

/**
 * The host that implements ImageBrowserListener: the activity or the parent fragment.
 */
enum class ImageBrowserListenerType {
    ActivityType,
    ParentFragmentType
}
