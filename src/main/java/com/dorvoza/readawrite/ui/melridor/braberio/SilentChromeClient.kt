package com.dorvoza.readawrite.ui.melridor.braberio

import android.webkit.ConsoleMessage
import webchrome.ActivityResultChromeClient

/**
 * Silents out all javascript errors from Web view
 */
class SilentChromeClient : ActivityResultChromeClient() {
    /**
     * Returning true marks every console message handled, so none are logged.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return true
    }
}
