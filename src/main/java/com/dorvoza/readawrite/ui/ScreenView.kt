package com.dorvoza.readawrite.ui

/**
 * A screen told when it comes to and leaves the foreground.
 */
interface ScreenView {
    fun onResume()

    fun onPause()
}
