package listdialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItem
import base.BindingAdapter

/**
 * A dialog holding a list of rows, each bound with the given presenter. Built with [Builder]; the
 * rows live only as long as the dialog (they are not saved with its state).
 */
class ListDialog : DialogFragment() {

    private var items: List<ListItem> = emptyList()
    private var presenter: Any? = null
    private var title: String? = null
    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var hasCloseButton = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val adapter = BindingAdapter(presenter)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        adapter.setItems(items)
        val builder = AlertDialog.Builder(context).setTitle(title).setView(list)
        if (hasCloseButton) builder.setNegativeButton(android.R.string.cancel, null)
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(width, height)
    }

    /** Collects the rows, size, title and buttons of a list dialog. */
    class Builder {
        private val dialog = ListDialog()

        /** The rows; layoutRes is the row layout the caller expects them to use. */
        fun setItems(items: List<ListItem>, layoutRes: Int, presenter: Any?): Builder = apply {
            dialog.items = items
            dialog.presenter = presenter
        }

        /** Width and height in pixels (or layout constants such as WRAP_CONTENT). */
        fun setSize(width: Int, height: Int): Builder = apply {
            dialog.width = width
            dialog.height = height
        }

        fun setTitle(title: String): Builder = apply { dialog.title = title }

        fun setCloseButton(): Builder = apply { dialog.hasCloseButton = true }

        fun build(): ListDialog = dialog
    }
}
