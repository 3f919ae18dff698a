/*
 * Shows the same reader settings as ReaderSettingBottomSheet, but as a full-window DialogFragment.
 * onCreateView inflates the layout and passes the binding, a lazily created view model and a
 * dismiss callback to ReaderSettingBinder. onStart and onViewCreated both stretch the dialog
 * window to fill the screen. Instances come from newInstance, which stores the page type, dialog
 * type, trial flag and comment flag in the arguments.
 */
package app.reader.settings

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.DialogReaderSettingBinding
import app.event.AppContextHolder
import extensions.inflateBinding
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingPageType

class ReaderSettingDialog : DialogFragment() {

    /**
     * Holds the binding logic, which ReaderSettingBottomSheet also uses.
     */
    private val binder = ReaderSettingBinder()
    /**
     * The view model is created on first access in onCreateView, from the arguments set by
     * newInstance. When the context is null, the application comes from AppContextHolder.
     */
    private val viewModel: ReaderSettingViewModel by viewModels {
        ReaderSettingViewModelFactory(
            fragment = this,
            arguments = arguments,
            application = (context?.applicationContext
                ?: AppContextHolder.getInstance().getContext().applicationContext) as Application
        )
    }

    /**
     * This is public with explicit parameters, so callers could bind another fragment or binding.
     * onCreateView passes this dialog's own.
     */
    fun setupBinding(
        fragment: Fragment,
        binding: DialogReaderSettingBinding,
        viewModel: ReaderSettingViewModel,
        dismiss: () -> Unit
    ) {
        binder.bind(fragment, binding, viewModel, dismiss)
    }

    /**
     * The window size is set before super.onStart(), which runs each time the dialog starts, so
     * the full-screen size is applied again after a restart.
     */
    override fun onStart() {
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        super.onStart()
    }

    /**
     * This inflates with the container but does not attach to it. Binding happens before the root
     * view is returned, so the view model exists before onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bindingView: DialogReaderSettingBinding =
            inflateBinding(R.layout.dialog_reader_setting, container)

        setupBinding(
            fragment = this,
            binding = bindingView,
            viewModel = viewModel,
            dismiss = { dismiss() }
        )

        return bindingView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // App color resource used as the dialog window background
        dialog?.window?.setBackgroundDrawableResource(2131099909)

        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
    }

    companion object ReaderSettingDialogFactory {
        /**
         * The string keys must stay identical to the ones the view model factory reads. The page
         * type and dialog type are stored as Parcelables and the two flags as booleans.
         */
        fun newInstance(
            pageType: ReaderSettingPageType,
            type: ReaderSettingDialogType,
            isWebtoonTrial: Boolean,
            showCommentInParagraph: Boolean = true
        ): ReaderSettingDialog {
            val dialog = ReaderSettingDialog()
            val bundle = Bundle()
            bundle.putParcelable("ReaderSettingDialogType", type)
            bundle.putParcelable("ReaderSettingPageType", pageType)
            bundle.putBoolean("ReaderSettingIsTrial", isWebtoonTrial)
            bundle.putBoolean("ReaderSettingShowCommentInParagraph", showCommentInParagraph)
            dialog.arguments = bundle
            return dialog
        }
    }
}
