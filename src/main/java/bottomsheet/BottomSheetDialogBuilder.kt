/*
 * Shows a data-bound layout, with an optional title above it, in a Material bottom sheet. Builder
 * writes the settings straight into the one fragment it holds, and onCreateDialog, onCreateView
 * and the show listener read them when the sheet appears. The settings live only in fields of this
 * instance, so a sheet the system recreates starts with defaults, which onViewCreated checks.
 * Behaviour flags go through applyBehavior, which needs the dialog and runs again when the sheet
 * shows, so changes made before showing are kept.
 */
package bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dorvoza.readawrite.BR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sheet.SheetCallback

/**
 * A bottom sheet showing a data-bound layout under a title: the layout's binding gets the
 * content holder as viewModel and the presenter as presenter. Made with [Builder].
 */
class BottomSheetDialogBuilder : BottomSheetDialogFragment() {

    /**
     * This is passed to the content binding as its viewModel variable.
     */
    private var holder: Any? = null
    private var presenter: Any? = null
    /**
     * 0 means no content. Builder.create refuses it, and onViewCreated treats it as a sheet that
     * lost its settings.
     */
    private var layoutId: Int = 0
    private var title: String? = null
    private var themeId: Int = 0
    private var fullHeight = false
    private var collapsible = true
    private var draggable = true
    private var dismissCallback: SheetCallback? = null
    private var showCallback: BottomSheetCallback? = null
    private var manageClick: ((View) -> Unit)? = null

    /** The binding of the content layout, once the sheet's view exists. */
    var binding: ViewDataBinding? = null
        private set

    /**
     * Called before the dialog exists, this only stores the value; the show listener applies it
     * later.
     */
    fun setCollapsible(collapsible: Boolean) {
        this.collapsible = collapsible
        applyBehavior()
    }

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
        applyBehavior()
    }

    fun setOnShowListener(callback: BottomSheetCallback) {
        showCallback = callback
    }

    /**
     * This is null before onCreateDialog, and also when the dialog is not a BottomSheetDialog.
     */
    private fun behavior(): BottomSheetBehavior<*>? = (dialog as? BottomSheetDialog)?.behavior

    private fun applyBehavior() {
        val behavior = behavior() ?: return
        behavior.isDraggable = draggable
        // A sheet that may not collapse skips the collapsed state and is expanded at once.
        behavior.skipCollapsed = !collapsible
        if (!collapsible) behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * A theme id of 0 keeps the default sheet theme.
     */
    override fun getTheme(): Int = if (themeId != 0) themeId else super.getTheme()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // This stretches the sheet's own frame to the parent's height. The frame is looked up
            // among the dialog's views, which exist once it is shown.
            if (fullHeight) {
                (dialog as? BottomSheetDialog)?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                    ?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            applyBehavior()
            // The show callback runs after the behaviour is applied, so it sees the sheet's final
            // settings.
            showCallback?.onShow()
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        title?.let { text ->
            root.addView(TextView(inflater.context).apply {
                this.text = text
                // This is 16 dp in pixels; at a density of 2.0 it is 32 px on each side.
                val pad = (16 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
            })
        }
        if (layoutId != 0) {
            // For a layout without data binding this is null, and the plain inflate below is used
            // instead, with no variables and no touch watching.
            val content = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, root, false)
            if (content != null) {
                // A binding whose layout lacks a variable ignores that variable, so the layout may
                // declare either, both or neither.
                content.setVariable(BR.viewModel, holder)
                content.setVariable(BR.presenter, presenter)
                // Running the bindings now fills the views before the sheet is first drawn.
                content.executePendingBindings()
                binding = content
                root.addView(content.root)
                watchTouches(content.root)
            } else {
                root.addView(inflater.inflate(layoutId, root, false))
            }
        }
        return root
    }

    /** Each touch that ends on a list of the content is reported to the manage click. */
    private fun watchTouches(view: View) {
        // The search stops at the first RecyclerView on each branch; that list's own children are
        // not walked.
        if (view is RecyclerView) {
            view.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Returning false leaves scrolling and item clicks to the list. The manage
                    // click only hears each lifted finger, with the list as its argument.
                    if (e.actionMasked == MotionEvent.ACTION_UP) manageClick?.invoke(rv)
                    return false
                }
            })
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) watchTouches(view.getChildAt(i))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content and listeners are not saved, so a sheet recreated without them closes.
        if (savedInstanceState != null && layoutId == 0) dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.onDismiss()
    }

    override fun onDestroyView() {
        // The binding is dropped so it and its views are not held once the view is gone; it stays
        // null until the next onCreateView.
        binding = null
        super.onDestroyView()
    }

    /**
     * Collects the content, title, theme and listeners of a sheet; [build] makes it.
     */
    class Builder {
        /**
         * Every call writes into this one sheet, and build returns it as is, so a Builder used
         * twice configures the same fragment.
         */
        private val sheet = BottomSheetDialogBuilder()

        /** The layout [layoutId] shown in the sheet, bound to [holder] and [presenter]. */
        fun setContent(holder: Any?, layoutId: Int, presenter: Any?): Builder = apply {
            sheet.holder = holder
            sheet.layoutId = layoutId
            sheet.presenter = presenter
        }

        fun setOnDismissListener(callback: SheetCallback): Builder = apply { sheet.dismissCallback = callback }

        /** Checks the sheet has content; the remaining settings follow. */
        fun create(): Builder = apply { check(sheet.layoutId != 0) { "a sheet needs a content layout" } }

        fun setTheme(themeId: Int): Builder = apply { sheet.themeId = themeId }

        fun setTitle(title: String): Builder = apply { sheet.title = title }

        /** The sheet opens at the full height of the screen. */
        fun setFullHeight(): Builder = apply { sheet.fullHeight = true }

        /**
         * This reaches only the lists present when the content is first made, because watchTouches
         * runs once in onCreateView.
         */
        fun setManageClick(listener: (View) -> Unit): Builder = apply { sheet.manageClick = listener }

        /**
         * Each call returns the same instance; create is the only step that checks for content.
         */
        fun build(): BottomSheetDialogBuilder = sheet
    }
}
