/*
 * Wires the tag dialog's views by direct lookup and redraws them from a CategoryTagViewModel. The
 * init block gives the chosen and suggested lists wrapping flex layouts and gives the search
 * results a vertical list. setPresenter then builds the three adapters that carry the presenter,
 * and setViewModel registers one callback on four of the model's observables. Any change to any of
 * those observables runs show(), which redraws the spinner, the results list's visibility and the
 * two lists fed from the model.
 */
package app.databinding

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterUtils
import app.melridor.CategoryTagViewModel
import com.dorvoza.readawrite.BR
import com.dorvoza.readawrite.R
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Binding of fragment_create_novel_search_tag, the novel editor's tag dialog: the chosen tags with
 * the search field after them, the tags found for the text typed (shown once there are some), the
 * suggested tags, a spinner while loading and the done button. The rows' listener is the
 * presenter.
 */
class MelriDorSearchTagFragmentBinding(c: DataBindingComponent?, v: View) : PlainBinding(c, v) {
    /**
     * Each lookup is forced with !!, so a layout that lacks one of these ids fails with
     * NullPointerException when the binding is built.
     */
    val selectedTagRecyclerView: RecyclerView = v.findViewById<RecyclerView>(R.id.selectedTagRecyclerView)!!
    val searchResultRecyclerView: RecyclerView = v.findViewById<RecyclerView>(R.id.searchResultRecyclerView)!!
    val suggestTagRecyclerView: RecyclerView = v.findViewById<RecyclerView>(R.id.suggestTagRecyclerView)!!
    val progressBar: View = v.findViewById<View>(R.id.progressBar)!!
    val doneButton: Button = v.findViewById<Button>(R.id.doneButton)!!

    private var viewModel: CategoryTagViewModel? = null
    /**
     * These adapters have no presenter and are attached to no list; setPresenter replaces all
     * three.
     */
    private var selectedAdapter = AdapterUtils()
    private var searchResultAdapter = AdapterUtils()
    private var suggestAdapter = AdapterUtils()

    private val changed = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = show()
    }

    init {
        selectedTagRecyclerView.layoutManager = FlexboxLayoutManager(v.context)
        searchResultRecyclerView.layoutManager = LinearLayoutManager(v.context)
        suggestTagRecyclerView.layoutManager = FlexboxLayoutManager(v.context)
    }

    /** The rows' listener; set before the view model. */
    fun setPresenter(presenter: Any?) {
        selectedAdapter = AdapterUtils(presenter)
        searchResultAdapter = AdapterUtils(presenter)
        suggestAdapter = AdapterUtils(presenter)
        selectedTagRecyclerView.adapter = selectedAdapter
        searchResultRecyclerView.adapter = searchResultAdapter
        suggestTagRecyclerView.adapter = suggestAdapter
    }

    fun setViewModel(viewModel: CategoryTagViewModel?) {
        // Callbacks come off the previous model first, so one binding never redraws for two
        // models.
        this.viewModel?.let { old -> observed(old).forEach { it.removeOnPropertyChangedCallback(changed) } }
        this.viewModel = viewModel ?: return
        observed(viewModel).forEach { it.addOnPropertyChangedCallback(changed) }
        // The model receives the adapter that exists at this moment, which is why the presenter
        // has to be set first: a later setPresenter builds a new selected adapter that the model
        // does not hold.
        viewModel.listener = selectedAdapter
        show()
    }

    private fun observed(viewModel: CategoryTagViewModel): List<Observable> =
        listOf(viewModel.loading, viewModel.showSuggestions, viewModel.searchResults, viewModel.tagResults)

    override fun setVariable(variableId: Int, value: Any?): Boolean = when (variableId) {
        // A value that is not a CategoryTagViewModel arrives as null through the safe cast.
        BR.viewModel -> { setViewModel(value as? CategoryTagViewModel); true }
        BR.presenter -> { setPresenter(value); true }
        else -> false
    }

    private fun show() {
        val viewModel = viewModel ?: return
        progressBar.visibility = if (viewModel.loading.get()) View.VISIBLE else View.GONE
        searchResultRecyclerView.visibility = if (viewModel.showSuggestions.get()) View.VISIBLE else View.GONE
        // orEmpty turns a null list into an empty one, so a model with no results clears the list
        // rather than failing.
        searchResultAdapter.submitList(viewModel.searchResults.get().orEmpty())
        suggestAdapter.submitList(viewModel.tagResults.get().orEmpty())
    }
}
