/*
 * Shows one alert dialog for each DradeLioStateType. newInstance stores the state in the
 * arguments, and onCreateDialog picks the title, message, view and buttons by the state's subtype.
 * Because it is kept in the arguments, the state outlives the fragment being recreated. Of all the
 * buttons, only top-up does more than close the dialog.
 */
package com.dorvoza.readawrite.ui.reader.dradelio

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.R
import extensions.openUrl

/**
 * The steps of buying chapters with coins that need the reader's answer: the PIN code that
 * confirms a purchase, a balance too low for it (with the way to top up), and the chapters of a
 * cartoon to buy at once.
 */
class DradeLioDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        when (val state = requireArguments().getParcelable<DradeLioStateType>(ARG_STATE)) {
            is DradeLioStateType.NeedPinCode -> {
                val input = EditText(requireContext()).apply {
                    // The field takes digits only and masks them as they are typed, as a PIN field
                    // does.
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                }
                // The article name becomes the message only when the type is a DradeLio purchase;
                // for any other type the message is null.
                val name = (state.type as? NeedPinCodeType.DradeLio)?.initData?.articleName
                builder.setTitle(R.string.dradelio_need_pin_title)
                        .setMessage(name)
                        .setView(input)
                        .setPositiveButton(android.R.string.ok, null)
                        .setNegativeButton(android.R.string.cancel, null)
            }
            is DradeLioStateType.NotEnoughCoin -> {
                // balanceAmount is already text, so it goes into the string as given. The top-up
                // tap opens state.url only while the fragment still has a context.
                builder.setMessage(getString(R.string.dradelio_not_enough_coin, state.balanceAmount))
                        .setPositiveButton(R.string.dradelio_top_up) { _, _ ->
                            context?.openUrl(state.url)
                        }
                        .setNegativeButton(android.R.string.cancel, null)
            }
            is DradeLioStateType.Webtoon -> {
                builder.setTitle(state.data.articleName)
                        .setMessage(getString(R.string.dradelio_webtoon_chapters, state.data.chapterGuids.size))
                        .setPositiveButton(android.R.string.ok, null)
            }
            // With no state in the arguments, the dialog is only an OK button.
            null -> builder.setPositiveButton(android.R.string.ok, null)
        }
        return builder.create()
    }

    companion object {
        private const val ARG_STATE = "argDradeLioState"

        @JvmStatic
        fun newInstance(state: DradeLioStateType) = DradeLioDialog().apply {
            arguments = Bundle().apply { putParcelable(ARG_STATE, state) }
        }
    }
}
