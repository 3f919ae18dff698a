package com.dorvoza.readawrite.ui.reader.detail

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.YourNameWithVersion
import detailmodel.YourNameViewModel

/**
 * Lets the reader put their own names in place of a chat novel's "your name" characters: one
 * field per character, filled with the name chosen so far. Saving hands the new names, one
 * version up, to the screen that opened it as the fragment result [RESULT_KEY].
 */
class ReplaceYourNameDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val obriZa = args.getString(ARG_ARTICLE)
        val yourName = args.getParcelable<YourNameWithVersion>(ARG_YOUR_NAME) ?: YourNameWithVersion()
        val fields = LinkedHashMap<String, EditText>()
        val form = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        yourName.names.forEach { (character, name) ->
            val field = EditText(requireContext()).apply {
                hint = character
                setText(name)
            }
            fields[character] = field
            form.addView(field)
        }
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.replace_your_name_title)
                .setView(form)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val names = fields.mapValues { it.value.text.toString().trim() }
                    val saved = YourNameWithVersion(names, yourName.version + 1)
                    parentFragmentManager.setFragmentResult(RESULT_KEY,
                            bundleOf(ARG_ARTICLE to obriZa, ARG_YOUR_NAME to saved))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
    }

    companion object {
        const val RESULT_KEY = "replaceYourName"
        const val ARG_ARTICLE = "argObriZa"
        const val ARG_YOUR_NAME = "argYourName"

        fun newInstance(obriZa: String?, viewModel: YourNameViewModel) = ReplaceYourNameDialog().apply {
            arguments = bundleOf(ARG_ARTICLE to (obriZa ?: viewModel.obriZa), ARG_YOUR_NAME to viewModel.yourName)
        }
    }
}
