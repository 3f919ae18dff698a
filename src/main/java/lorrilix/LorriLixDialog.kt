package lorrilix

import adapter.AdapterUtils
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.sheet.BaseSheetFragment
import bottomsheet.CategoryChoiceCallback
import choicecallback.SelectorChoiceCallback
import sort.SortChoiceCallback
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.view.lorrilix.SelectorChoice
import app.databinding.SelectorBottomSheetBinding
import app.event.EventObserver
import app.event.FunctionObserver
import extensions.putParcelableList

/**
 * Bottom sheet listing SelectorChoice rows. Tapping a row marks it selected, passes its value
 * (cast to T) to a callback and dismisses the sheet.
 */
class LorriLixDialog<T : Parcelable> : BaseSheetFragment<SelectorBottomSheetBinding>() {

    private val viewModel by viewModels<SelectorViewModel> {
        // The fragment arguments become the default values of the view model's SavedStateHandle.
        SelectorViewModelFactory(this, arguments)
    }

    private var listener: SortChoiceCallback<T>? = null
    private var adapter: AdapterUtils? = null
    private var binding: SelectorBottomSheetBinding? = null

    override fun getLayoutResId(): Int = R.layout.fragment_recyclerview_bottom_sheet_dialog

    override fun bindView(binding: SelectorBottomSheetBinding, savedInstanceState: Bundle?) {
        this.binding = binding

        adapter = AdapterUtils(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        observeViewModel()
    }

    private fun observeViewModel() {
        this.viewModel.items.observe(viewLifecycleOwner, FunctionObserver { items ->
            adapter?.updateItems(items.toSelectorItems())
        })

        this.viewModel.retryEventLive.observe(viewLifecycleOwner, EventObserver {
           (listener as? CategoryChoiceCallback<*>)?.onTapToRetry()
           (parentFragment as? CategoryChoiceCallback<*>)?.onTapToRetry()
        })

        // Only items whose choice equals the tapped one stay marked; every other row is cleared in
        // place.
        this.viewModel.selectedEventLive.observe(viewLifecycleOwner, EventObserver { selectedItem ->
            adapter?.currentItems()?.forEach { item ->
                (item as? SelectorItem).let { selectorItem ->
                    if (selectorItem?.choice == selectedItem) {
                        // This branch runs only when selectorItem is non-null, because the tapped
                        // choice is never null.
                        selectorItem.selected.set(true)
                    } else {
                        selectorItem?.selected?.set(false)
                    }
                }
            }

            // An explicit listener takes precedence; the parent fragment is the fallback.
            val callback = listener ?: (parentFragment as? SortChoiceCallback<T>)
            // If the value is not a T, nothing is reported and the sheet stays open.
            val value: T = selectedItem.value as? T ?: return@EventObserver

            // With no callback at all, the row is marked but the sheet stays open.
            if (callback != null) {
                callback.onChoiceSelected(value)
                dismiss()
            }
        })
    }

    //region Public functions
    /**
     * Sets the listener for choice item click callback
     * @param listener The listener to set
     */
    fun setListener(listener: SortChoiceCallback<T>?) {
        this.listener = listener
    }

    /**
     * Show the loading state of the bottom sheet dialog
     * @param loading The loading state
     */
    fun showLoading(loading: Boolean) {
        lifecycleScope.launchWhenStarted {
            if (loading) {
                // setItems also hides the spinner, so the spinner must be made visible after it.
                setItems(listOf())
                viewModel.hideLoading()
                binding?.loadingView?.visibility = View.VISIBLE
            } else {
                binding?.loadingView?.visibility = View.GONE
                // The items were kept in saved state, so they are pushed to the adapter again.
                viewModel.items.value?.let {
                    adapter?.updateItems(it.toSelectorItems())
                }
            }
        }
    }

    /**
     * Set the items to be shown in the bottom sheet dialog
     * @param choiceList The list of items to set
     */
    fun setItems(choiceList: List<SelectorChoice>) {
        lifecycleScope.launchWhenStarted {
            binding?.loadingView?.visibility = View.GONE
            viewModel.hideLoading()
            viewModel.saveItems(choiceList)
        }
    }

    /**
     * Show the error state of the bottom sheet dialog
     * @param message The error message to show
     */
    fun showTapToRetry(message: String) {
        lifecycleScope.launchWhenStarted {
            binding?.loadingView?.visibility = View.GONE
            viewModel.showError(message)
        }
    }

    /** The same as [showTapToRetry]: the message with a retry row. */
    fun showError(message: String) = showTapToRetry(message)

    /** The same as [showLoading]. */
    fun setLoading(loading: Boolean) = showLoading(loading)

    /** The same as [setItems]. */
    fun setChoices(choiceList: List<SelectorChoice>) = setItems(choiceList)
    //endregion

    companion object {

        /**
         * A sheet whose pick goes to [callback]'s onChoice, and whose retry row to its
         * onTapToRetry.
         */
        fun <T : Parcelable> create(items: List<SelectorChoice>, callback: CategoryChoiceCallback<T>): LorriLixDialog<T> =
            newInstance(items, object : SortChoiceCallback<T>, CategoryChoiceCallback<T> by callback {
                override fun onChoiceSelected(choice: T) = callback.onChoice(choice)
            })

        /**
         * A sheet of [choices], none marked, whose pick goes to [callback] and whose retry row
         * asks it to load the choices again.
         */
        fun <T : Parcelable> newInstance(choices: List<T>, callback: SelectorChoiceCallback<T>): LorriLixDialog<T> =
            newInstance(choices.map { SelectorChoice(it, it.toString(), false) }, object : SortChoiceCallback<T>, CategoryChoiceCallback<T> {
                override fun onChoiceSelected(choice: T) = callback.onChoiceSelected(choice)
                override fun onChoice(choice: T) = callback.onChoiceSelected(choice)
                override fun onCancel() = callback.onRetry()
            })

        /**
         * Creates a new instance of [LorriLixDialog] with the given [choiceList] and [listener]
         * @param choiceList The item choices
         * @param listener The listener that receives the chosen value
         */
        fun <T : Parcelable> newInstance(choiceList: List<SelectorChoice>, listener: SortChoiceCallback<T>?): LorriLixDialog<T> {
            val fragment = LorriLixDialog<T>()
            val args = Bundle().apply {
                // The choices are stored under this key and reach the view model as saved-state
                // defaults.
                putParcelableList("itemChoiceKey", choiceList)
            }

            fragment.arguments = args
            // The listener is kept only in a field, not in arguments, so a recreated sheet has
            // none and falls back to parentFragment.
            fragment.lifecycleScope.launchWhenStarted {
                fragment.setListener(listener)
            }
            return fragment
        }
    }
}
