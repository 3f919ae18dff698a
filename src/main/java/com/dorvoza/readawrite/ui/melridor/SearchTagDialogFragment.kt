package com.dorvoza.readawrite.ui.melridor

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.melridor.MelriDorView
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import tag.TagEvent

/**
 * Lets the writer type a tag for the work. A fan tag (isFanTag) is handed back as a TagEvent of
 * type 1, a normal tag as type 2, to the novel info screen that opened the dialog.
 */
class SearchTagDialogFragment : DialogFragment() {

    companion object {
        private const val KEY_TAGS = "tags"
        private const val KEY_CATEGORY_ID = "categoryId"
        private const val KEY_IS_FAN_TAG = "isFanTag"
        private const val KEY_STYLE = "categoryStyle"

        fun newInstance(
            tags: List<Parcelable>,
            childId: Int?,
            isFanTag: Boolean,
            style: CategoryStyle?,
        ): SearchTagDialogFragment = SearchTagDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(KEY_TAGS, ArrayList(tags))
                if (childId != null) putInt(KEY_CATEGORY_ID, childId)
                putBoolean(KEY_IS_FAN_TAG, isFanTag)
                if (style != null) putString(KEY_STYLE, style.name)
            }
        }
    }

    private val isFanTag: Boolean
        get() = arguments?.getBoolean(KEY_IS_FAN_TAG) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val chosen = arguments?.getParcelableArrayList<Parcelable>(KEY_TAGS).orEmpty()
            .mapNotNull { (it as? TagViewModel)?.tagName }
        val input = EditText(context).apply { id = View.generateViewId() }
        val current = TextView(context).apply { text = chosen.joinToString(", ") }
        val add = Button(context).apply {
            text = getString(android.R.string.ok)
            setOnClickListener {
                val tag = input.text?.toString()?.trim().orEmpty()
                if (tag.isNotEmpty()) {
                    findListener()?.onTagEvent(TagEvent(if (isFanTag) 1 else 2, tag))
                    dismiss()
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(current)
            addView(input)
            addView(add)
        }
    }

    /** The novel info screen: the fragment that shows this dialog, or one in the activity. */
    private fun findListener(): MelriDorView? =
        (parentFragment as? MelriDorView)
            ?: activity?.supportFragmentManager?.fragments?.filterIsInstance<MelriDorView>()?.firstOrNull()
}
