/*
 * Shows one gift in a plain alert dialog built from fragment arguments. newInstance packs the
 * values into a Bundle, and onCreateDialog reads them back. The dialog uses the name as its title
 * and the giver's name as its body, with the message on the next line when there is one.
 */
package donateddialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Why a gift is shown: one the reader bought, or one given to the writer. */
enum class DonatedItemDialogType { TYPE_PURCHASE, TYPE_RECEIVED }

/**
 * Tells about one gift: its name and who gave it, with an optional message.
 */
class DonatedItemDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val name = args.getString(ARG_NAME).orEmpty()
        val donator = args.getString(ARG_DONATOR).orEmpty()
        val message = args.getString(ARG_MESSAGE).orEmpty()
        // A missing argument reads as an empty string. For example, donator "A" with message "hi"
        // gives "A\nhi", while an empty message leaves just "A".
        val text = if (message.isEmpty()) donator else "$donator\n$message"
        return AlertDialog.Builder(requireContext())
            .setTitle(name)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val ARG_INDEX = "argIndex"
        private const val ARG_NAME = "argName"
        private const val ARG_DONATOR = "argDonator"
        private const val ARG_MESSAGE = "argMessage"
        private const val ARG_TYPE = "argType"

        @JvmStatic
        fun newInstance(index: Int, name: String, donatorName: String, message: String, type: DonatedItemDialogType) =
            DonatedItemDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_INDEX, index)
                    putString(ARG_NAME, name)
                    putString(ARG_DONATOR, donatorName)
                    putString(ARG_MESSAGE, message)
                    // The type is stored as the enum's name string, not as the enum value itself.
                    putString(ARG_TYPE, type.name)
                }
            }
    }
}
