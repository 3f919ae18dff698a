/*
 * Dialog result listener whose three branches all do nothing, so a dialog can be shown without
 * reacting to any of its buttons.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import app.event.DialogResult
import app.event.DialogResultListener

internal class NoOpDialogListener : DialogResultListener {
    override fun onDialogResult(
        dialogName: String,
        action: DialogResult,
    ) {
        when (action) {
            DialogResult.Positive -> {
                // No-op
            }

            DialogResult.Negative -> {
                // No-op
            }

            else -> {
                // No-op
            }
        }
    }
}
