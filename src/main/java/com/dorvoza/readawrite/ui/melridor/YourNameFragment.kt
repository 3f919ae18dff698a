/*
 * Edits the names a "your name" story lets the reader replace, building a plain vertical form in
 * code: one text field per existing name, one empty field for a new name, and a save button.
 * Saving reads every field, keeps the non-empty names, writes them to the activity's
 * MelriDorViewModel and pops this fragment off the back stack.
 */
package com.dorvoza.readawrite.ui.melridor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorvoza.readawrite.R
import helper.BundleHelper

/**
 * Edits the names a "your name" story lets the reader replace. Saving writes the names back to the
 * editor's view model and returns to the novel info step.
 */
class YourNameFragment : Fragment() {

    companion object factory {
        private const val KEY_CONTENTS = "yourNameContents"

        fun newInstance(contents: List<YourNameContent>): YourNameFragment = YourNameFragment().apply {
            arguments = Bundle().also { BundleHelper.putParcelableList(it, KEY_CONTENTS, contents) }
        }
    }

    /**
     * The fields in on-screen order; save reads them in this order.
     */
    private val fields = mutableListOf<EditText>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val contents = BundleHelper.getParcelableList<YourNameContent>(arguments, KEY_CONTENTS).orEmpty()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A clickable root takes taps on empty space, so they do not reach views drawn beneath
            // this fragment.
            isClickable = true
        }
        // One field per name, plus an empty one for a new name.
        (contents + YourNameContent(null, null)).forEach { content ->
            val field = EditText(context).apply { setText(content.name.orEmpty()) }
            fields += field
            root.addView(field)
        }
        root.addView(Button(context).apply {
            setText(R.string.save)
            setOnClickListener { save() }
        })
        return root
    }

    private fun save() {
        // Once the fragment is detached there is no activity, so nothing is saved or popped.
        val activity = activity ?: return
        // Each field is trimmed and empty ones are dropped, so fields "Ann ", "" and "Bo" save as
        // "Ann" and "Bo", each with status 1.
        val names = fields.mapNotNull { it.text?.toString()?.trim()?.takeIf { name -> name.isNotEmpty() } }
            .map { YourNameContent(it, 1) }
        val viewModel = ViewModelProvider(activity).get(MelriDorViewModel::class.java)
        viewModel.setYourNames(names)
        // The switch follows the result: saving with every field empty turns it off.
        viewModel.isYourNameEnabled.set(names.isNotEmpty())
        parentFragmentManager.popBackStack()
    }
}
