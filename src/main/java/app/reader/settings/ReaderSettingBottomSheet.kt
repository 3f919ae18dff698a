/*
 * Shows the reader settings as a bottom sheet. It hands the sheet's binding, a lazily created
 * ReaderSettingViewModel and a dismiss callback to a shared ReaderSettingBinder. It is built
 * through newInstance, whose bundle keys the view model factory reads.
 */
package app.reader.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.DialogReaderSettingBinding
import app.event.AppContextHolder
import app.ui.sheet.BaseSheetFragment
import android.app.Application
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingPageType

class ReaderSettingBottomSheet : BaseSheetFragment<DialogReaderSettingBinding>() {

    /**
     * Holds the binding logic, which ReaderSettingDialog also uses.
     */
    private val binder = ReaderSettingBinder()
    /**
     * The factory receives the fragment's arguments. When the fragment has no context, the
     * application comes from AppContextHolder instead.
     */
    private val viewModel: ReaderSettingViewModel by viewModels {
        ReaderSettingViewModelFactory(
            fragment = this,
            arguments = arguments,
            application = (context?.applicationContext
                ?: AppContextHolder.getInstance().getContext().applicationContext) as Application
        )
    }

    override fun getLayoutResId(): Int = R.layout.dialog_reader_setting

    /**
     * This runs binder.bind once per bound view. The dismiss lambda closes this sheet.
     */
    override fun bindView(binding: DialogReaderSettingBinding, savedInstanceState: Bundle?) {
        binding?.let {
            setupBinding(
                fragment = this,
                binding = it,
                viewModel = viewModel,
                dismiss = { dismiss() }
            )
        }
    }

    fun setupBinding(
        fragment: Fragment,
        binding: DialogReaderSettingBinding,
        viewModel: ReaderSettingViewModel,
        dismiss: () -> Unit
    ) {
        binder.bind(fragment, binding, viewModel, dismiss)
    }

    companion object ReaderSettingBottomSheetFactory {
        /**
         * The bundle keys and value types match those in ReaderSettingDialog.newInstance, so one
         * view model factory serves both containers. showCommentInParagraph defaults to true when
         * callers omit it.
         */
        fun newInstance(
            pageType: ReaderSettingPageType,
            type: ReaderSettingDialogType,
            isWebtoonTrial: Boolean,
            showCommentInParagraph: Boolean = true
        ): ReaderSettingBottomSheet {
            val dialog = ReaderSettingBottomSheet()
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
