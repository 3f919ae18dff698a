/*
 * Receives dialog results and takes no action for any result, whether dismissed, cancelled or
 * anything else.
 */
package com.dorvoza.readawrite.ui.reader.chapter

import app.event.DialogResult
import app.event.DialogResultListener

class DialogActionListener : DialogResultListener {
    override fun onDialogResult(dialogName: String, action: DialogResult) {
        when (action) {
            DialogResult.Dismissed -> {}
            DialogResult.Cancelled -> {}
            else -> {}
        }
    }
}
