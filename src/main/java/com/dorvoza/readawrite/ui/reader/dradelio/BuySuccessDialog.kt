/*
 * Builds a plain alert from the BuySuccessDialogType that newInstance puts in the arguments.
 * onCreateDialog reads that type back to choose the message, and OK only closes the dialog.
 */
package com.dorvoza.readawrite.ui.reader.dradelio

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.R

/**
 * Tells the reader a purchase went through: a pass used, or chapters bought.
 */
class BuySuccessDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val type = requireArguments().getParcelable<BuySuccessDialogType>(ARG_TYPE)
        val message = when (type) {
            is BuySuccessDialogType.UsePass -> getString(R.string.buy_success_use_pass)
            is BuySuccessDialogType.DradeLio -> getString(R.string.buy_success_chapters, type.chapterGuids.size)
            // With no type in the arguments, the chapter message is still shown, with a count of
            // 0.
            null -> getString(R.string.buy_success_chapters, 0)
        }
        return AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val ARG_TYPE = "argBuySuccessType"

        @JvmStatic
        fun newInstance(type: BuySuccessDialogType) = BuySuccessDialog().apply {
            // The type goes into the arguments bundle, so it is there again when the fragment is
            // recreated.
            arguments = Bundle().apply { putParcelable(ARG_TYPE, type) }
        }
    }
}
