/*
 * A base bottom sheet dialog fragment that subclasses set up by overriding its open properties and
 * supplying a data-binding layout. onCreate applies fallbackThemeRes with setStyle, and
 * onCreateDialog builds the sheet dialog from that theme. When the dialog shows, its listener
 * expands the sheet, stretches it to full height if asked, and sets dragging and peek height.
 * onCreateView inflates the binding, registers the activity with FragmentEventUtils when
 * attachToActivity is true, and passes the binding along the bindView, onBind, onBindingCreated
 * chain. onDestroyView undoes the registration.
 */
package app.ui.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.dorvoza.readawrite.R
import app.event.ResourceUtils
import app.extensions.FragmentEventUtils
import app.extensions.inflate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseSheetFragment<T : ViewDataBinding>: BottomSheetDialogFragment() {

    /**
     * Checked by the dialog's back handler; returning true swallows the back press, so the sheet
     * stays open.
     */
    open fun shouldBlockBackPress() = false
    /**
     * Read through getWindowDimAmount and applied in onViewCreated; 0 means no dimming behind the
     * sheet.
     */
    open val dimAmount = 0f
    /**
     * When true, the show listener sets the sheet container's height to MATCH_PARENT before
     * expanding it.
     */
    open val isFullHeight = false
    /** The theme the sheet is built with; a sheet that opens expanded gives [getExpandedThemeRes]. */
    open val fullscreenThemeRes = R.style.TransparentBottomSheet
    protected val defaultThemeRes = R.style.OpaqueBottomSheet
    private val expandedThemeRes = R.style.TransparentBottomSheetExpanded
    /**
     * Passed to setStyle in onCreate. By default it resolves getThemeRes(), which returns
     * fullscreenThemeRes, so overriding any one of the three changes the dialog theme.
     */
    open val fallbackThemeRes: Int
        get() = getThemeRes()
    /**
     * When true, the activity is registered with FragmentEventUtils in onCreateView and
     * unregistered in onDestroyView, so the two calls stay paired.
     */
    open val attachToActivity = true

    /** The sheet's dim behind it; the other spelling of [dimAmount]. */
    open fun getWindowDimAmount(): Float = dimAmount

    open fun getThemeRes(): Int = fullscreenThemeRes

    fun getExpandedThemeRes(): Int = expandedThemeRes

    /** True while the sheet must not be dragged down (e.g. while editing). */
    open fun isDragDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Runs before onCreateDialog, whose dialog is built from the theme set here.
        setStyle(STYLE_NO_FRAME, fallbackThemeRes)

        super.onCreate(savedInstanceState)

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = inflate<T>(getLayoutResId(), container)
        if (attachToActivity) {
            activity?.let { FragmentEventUtils.register(it) }
        }
        bindView(binding, savedInstanceState)
        return binding.root
    }

    override fun onDestroyView() {
        if (attachToActivity) {
            activity?.let { FragmentEventUtils.unregister(it) }
        }
        super.onDestroyView()
    }

    abstract fun getLayoutResId(): Int

    /** Binds the inflated layout; by default hands it to [onBind]. */
    open fun bindView(binding: T, savedInstanceState: Bundle?) = onBind(binding, savedInstanceState)

    /** The other spelling of [bindView]; by default hands the binding to [onBindingCreated]. */
    open fun onBind(binding: T?, bundle: Bundle?) = onBindingCreated(binding, bundle)

    /** Where a sheet that overrides neither [bindView] nor [onBind] sets its views up. */
    open fun onBindingCreated(binding: T?, savedInstanceState: Bundle?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set out dim amount.
        dialog?.window?.setDimAmount(getWindowDimAmount())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme returns the style set in onCreate. The anonymous subclass lets
        // shouldBlockBackPress stop a back press from dismissing the sheet.
        val bottomSheetDialog = object: BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (shouldBlockBackPress()) return

                super.onBackPressed()
            }
        }

        // Waits until the dialog is shown, when the sheet's container view exists and can be
        // resized and expanded.
        bottomSheetDialog.setOnShowListener { dialogInterface -> expandBottomSheet(bottomSheetDialog, this, dialogInterface) }

        bottomSheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return bottomSheetDialog
    }

    private fun expandBottomSheet(
        bottomSheetDialog: BottomSheetDialog,
        fragment: BaseSheetFragment<*>,
        dialogInterface: DialogInterface
    ) {
        // If the design_bottom_sheet container is not found, nothing here runs and the sheet keeps
        // the dialog's own layout.
        val bottomSheet: FrameLayout? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

            if (fragment.isFullHeight) {
                matchSheetHeight(bottomSheet)
            }

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Read once, at show time; a later change to isDragDisabled is not applied from here.
            bottomSheetBehavior.isDraggable = !fragment.isDragDisabled()

            // The peek height becomes the full screen height, or the sheet's current height when
            // the fragment has no context.
            fragment.context?.let {
                bottomSheetBehavior.peekHeight = ResourceUtils.getScreenHeight(it).toInt()
            }
                ?: kotlin.run {
                    bottomSheetBehavior.peekHeight = bottomSheet.height
                }
        }
    }

    // Stretches the sheet to the full parent height.
    private fun matchSheetHeight(bottomSheet: FrameLayout) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

}
