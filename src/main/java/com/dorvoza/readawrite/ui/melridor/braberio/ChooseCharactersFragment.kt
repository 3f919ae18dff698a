/*
 * Shows a grid of the novel's characters for the writer to select, built from parcelable initial
 * data stored in the fragment arguments. That data sets up two things: the presenter, which gets
 * the ids that cannot be deselected, and the adapter, whose items start selected when their id is
 * in the selected list. The presenter is attached in onCreateView and detached in onDestroyView.
 * While attached it calls back showError, items and refresh, and refresh pops the back stack,
 * closing this screen.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterUtils
import app.braberio.CharacterItem
import app.braberio.CharacterSelectionPresenter
import app.braberio.CharacterSelectionPresenterImpl
import app.braberio.CharacterSelectionView
import com.dorvoza.readawrite.R
import app.databinding.CreateBrabeRioChooseCharactersFragmentBinding
import app.event.ButtonConfig
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.DialogUtils
import app.event.ResourceUtils
import helper.BundleHelper
import extensions.inflateBinding

class ChooseCharactersFragment : Fragment(), CharacterSelectionView {
    companion object {
        /**
         * Create the fragment only through this method, because the lazy initialData reads this
         * exact key and throws a null-pointer exception if the arguments or the parcel are
         * missing.
         */
        fun newInstance(initialData: CreateBrabeRioChooseCharactersInitialData): ChooseCharactersFragment {
            val instance = ChooseCharactersFragment()
            val args = Bundle()
            args.putParcelable("argInitialData", initialData)
            instance.arguments = args
            return instance
        }
    }

    private val initialData: CreateBrabeRioChooseCharactersInitialData by lazy {
        arguments!!.getParcelable("argInitialData")!!
    }

    private val presenter: CharacterSelectionPresenter by lazy {
        CharacterSelectionPresenterImpl(initialData.cantDeselectIds)
    }

    /**
     * For example, models with ids 1, 2 and 3 and selectedIds [2] give three items, with only the
     * second one selected.
     */
    private val adapter: AdapterUtils by lazy {
        AdapterUtils(presenter).apply {
            this.updateItems(initialData.characterModels.map {
                CharacterItem(
                    model = it,
                    selected = initialData.selectedIds.contains(it.id)
                )
            })
        }
    }

    private var recyclerView: RecyclerView? = null

    /**
     * Every result, whether cancel, dismiss or any other, is ignored, so the dialog only informs.
     */
    private class DialogActionListener : DialogResultListener {
        override fun onDialogResult(dialogName: String, action: DialogResult) {
            when (action) {
                DialogResult.Cancelled -> Unit
                DialogResult.Dismissed -> Unit
                else -> Unit
            }
        }
    }

    override fun showError() {
        DialogUtils.showDialog(
            this,
            null,
            false,
            ButtonConfig(
                message = ResourceUtils.getString(R.string.choose_characters_cantdeselect_content),
                positiveText = ResourceUtils.getString(R.string.choose_characters_cantdeselect_positive),
                negativeText = ResourceUtils.getString(R.string.choose_characters_cantdeselect_negative)
            ),
            DialogActionListener()
        )
    }

    /**
     * Only the adapter's CharacterItem entries are exposed, and items of any other type are
     * skipped.
     */
    override val items: List<CharacterItem>
        get() = adapter.items.filterIsInstance<CharacterItem>()

    /**
     * Closes the screen by popping the back stack of the manager that BundleHelper returns; if
     * that manager is null, nothing happens.
     */
    override fun refresh() {
        val dismiss: FragmentManager? = BundleHelper.getFragmentManager(this)
        dismiss?.popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = inflateBinding<CreateBrabeRioChooseCharactersFragmentBinding>(R.layout.fragment_create_chat_novel_choose_characters, container)

        binding.recyclerView.apply {
            // The grid uses 4 columns when the horizontal bool resource is true, and 2 otherwise.
            this.layoutManager = GridLayoutManager(
                this.context,
                if (this.resources.getBoolean(R.bool.horizontal)) 4 else 2
            )
            this.adapter = this@ChooseCharactersFragment.adapter
        }

        // The layout binding gets the presenter for its own bindings, and attachView makes this
        // fragment the presenter's view until onDestroyView.
        binding.presenter = presenter
        presenter.attachView(this)
        recyclerView = binding.recyclerView

        return binding.root
    }

    /**
     * Detaching the presenter and clearing the adapter keeps the dead views from being referenced.
     * The lazy adapter outlives the view, so a recreated view shows the same selections.
     */
    override fun onDestroyView() {
        presenter.attachView(null)
        recyclerView?.adapter = null
        recyclerView = null
        super.onDestroyView()
    }
}
