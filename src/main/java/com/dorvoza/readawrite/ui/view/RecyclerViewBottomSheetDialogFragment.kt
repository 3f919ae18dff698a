package com.dorvoza.readawrite.ui.view

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItem
import app.ui.sheet.AdapterHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet holding a title and one list. Built with [Builder]; the list's adapter is kept
 * by the instance, so items set before the sheet shows appear once its list is made.
 */
class RecyclerViewBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var adapterHolder: AdapterHolder? = null
    private var pendingItems: List<ListItem>? = null

    private val title: String?
        get() = arguments?.getString(KEY_TITLE)

    private val expanded: Boolean
        get() = arguments?.getBoolean(KEY_EXPANDED, false) ?: false

    /** Shows these items in the list, now or as soon as the list exists. */
    fun setItems(items: List<ListItem>) {
        val adapter = adapterHolder?.adapter
        if (adapter != null && view != null) {
            adapter.setItems(items)
        } else {
            pendingItems = items
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (expanded && dialog is BottomSheetDialog) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.behavior.skipCollapsed = true
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics
        ).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        title?.let {
            root.addView(TextView(context).apply {
                text = it
                setPadding(padding, padding, padding, padding)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            })
        }
        root.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterHolder?.adapter
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is not saved, so a sheet recreated without it closes.
        if (savedInstanceState != null && adapterHolder == null) {
            dismissAllowingStateLoss()
            return
        }
        pendingItems?.let { items ->
            adapterHolder?.adapter?.setItems(items)
            pendingItems = null
        }
    }

    /**
     * Collects the title, whether back and outside taps close the sheet, whether it opens fully
     * expanded, and the adapter of its list.
     */
    class Builder {
        private var title: String? = null
        private var cancelable = true
        private var expanded = false
        private var adapterHolder: AdapterHolder? = null

        fun setTitle(title: String?): Builder = apply { this.title = title }

        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        fun setExpanded(expanded: Boolean): Builder = apply { this.expanded = expanded }

        /** T names the sheet the adapter is for; the builder always makes this sheet. */
        fun <T> setAdapter(adapterHolder: AdapterHolder): Builder = apply {
            this.adapterHolder = adapterHolder
        }

        fun build(): RecyclerViewBottomSheetDialogFragment {
            val fragment = RecyclerViewBottomSheetDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putBoolean(KEY_EXPANDED, expanded)
            }
            fragment.isCancelable = cancelable
            fragment.adapterHolder = adapterHolder
            return fragment
        }
    }

    private companion object {
        const val KEY_TITLE = "title"
        const val KEY_EXPANDED = "expanded"
    }
}
