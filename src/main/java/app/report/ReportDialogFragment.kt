/*
 * Shows the report sheet and binds it to a ReportViewModel built from the fragment arguments,
 * which carry the ReportPageType under "reportTypeKey". bindView stores the binding and registers
 * the observers before it calls loadData. Spinner items arrive as LiveData and are wrapped in a
 * CommentIconFactory adapter, and a selection sends the chosen item's id back to the view model.
 * Other events dismiss the sheet, focus one input field or hide the keyboard.
 */
package app.report

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.braberio.SavedStateViewModelFactory
import app.databinding.FragmentReportBinding
import app.event.ResourceUtils
import app.ui.sheet.BaseSheetFragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.comment.ReportViewModel

class ReportDialogFragment : BaseSheetFragment<FragmentReportBinding>() {
    companion object ReportFactory {

        fun newInstance(reportType: ReportPageType): ReportDialogFragment {
            val bundle = Bundle().apply { putParcelable("reportTypeKey", reportType) }
            return ReportDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * The view model is built lazily on first use, from the handle the factory supplies.
     */
    private val viewModel by viewModels<ReportViewModel> {
        SavedStateViewModelFactory(this, arguments) { handle -> ReportViewModel(handle)}
    }

    private var binding: FragmentReportBinding? = null
    private var spinnerAdapter: CommentIconFactory? = null

    private fun obtainViewModel(): ReportViewModel = viewModel

    private fun observeViewModel() {

        obtainViewModel().spinnerItems.observe(this, Observer {
            it?.let{
                // Each new list replaces the adapter, and spinnerAdapter is kept so that a
                // selected position can be mapped back to its item.
                spinnerAdapter = CommentIconFactory(context, it)
                binding?.spinner?.adapter = spinnerAdapter
            }
        })

        obtainViewModel().dismissEvent.observe(this, Observer { dismiss() })

        obtainViewModel().fieldFocusEvent.observe(this, Observer {
            // Focus follows the ReportField named by the event; any other value is ignored.
            when (it) {
                ReportField.NAME -> binding?.name?.requestFocus()
                ReportField.EMAIL -> binding?.email?.requestFocus()
                ReportField.DESCRIPTION -> binding?.description?.requestFocus()
                ReportField.PHONE_NO -> binding?.phoneNo?.requestFocus()
                ReportField.COPYRIGHT_LINK -> binding?.copyrightLink?.requestFocus()
                else -> {}
            }
        })

        obtainViewModel().keyboardHideEvent.observe(this, Observer {
            if (it) ResourceUtils.hideKeyboard(requireActivity(), view)
        })
    }

    private fun triggerSpinnerClick(binding: FragmentReportBinding, view: View?) {
        binding.spinner.performClick()
    }

    override fun getLayoutResId(): Int = R.layout.dialog_report

    override fun bindView(binding: FragmentReportBinding, savedInstanceState: Bundle?) {
        this.binding = binding
        binding?.lifecycleOwner = this
        binding?.viewModel = obtainViewModel()

        // Load Data
        observeViewModel()
        obtainViewModel().loadData()

        binding?.spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A null adapter or item passes null to selectSpinnerItem.
                obtainViewModel().selectSpinnerItem(spinnerAdapter?.getItem(position)?.id)
            }
        }
        // Tapping the trigger view opens the spinner's dropdown.
        binding?.spinnerTrigger?.setOnClickListener { triggerSpinnerClick(binding, it)}

        binding?.toolbar?.titleText?.text = ResourceUtils.getString(R.string.report_page)
    }
}
