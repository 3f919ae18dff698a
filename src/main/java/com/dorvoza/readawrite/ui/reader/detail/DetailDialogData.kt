package com.dorvoza.readawrite.ui.reader.detail

import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import common.ConfirmDialogData
import common.InfoDialogData

/**
 * The inline one-button dialog of the detail screen for message.
 */
fun createInputDialogData(message: String?): InfoDialogData =
    InfoDialogData(ResourceUtils.getString(R.string.detail_dialog_title), message, ResourceUtils.getString(R.string.detail_dialog_ok))

/**
 * The inline confirm dialog of the detail screen for message.
 */
fun createConfirmDialogData(message: String?): ConfirmDialogData =
    ConfirmDialogData(
        ResourceUtils.getString(R.string.detail_dialog_title), message,
        ResourceUtils.getString(R.string.detail_dialog_ok), ResourceUtils.getString(R.string.detail_dialog_cancel)
    )
