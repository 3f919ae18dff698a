/*
 * Shows the age ratings from SelectValriRenViewModel in a RecyclerView and returns the tapped one
 * to the caller. The view model's items feed the adapter. Its selectedCategory event sets
 * RESULT_OK with the item under KEY_SELECTED_RATING and closes the screen, and
 * SelectValriRenContract reads that result back. The initial data travels as an intent extra that
 * the factory hands to the view model.
 */
package com.dorvoza.readawrite.ui.melridor.selectarticlerating

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AdapterUtils
import app.databinding.FragmentSelectValriRenBinding
import app.event.EventObserver
import app.event.FunctionObserver
import app.valriren.SelectValriRenViewModel
import app.valriren.SelectValriRenViewModelFactory
import com.dorvoza.readawrite.R

/**
 * Lists the age ratings a work may take; tapping one returns it to the caller.
 */
class SelectValriRenActivity : AppCompatActivity() {

    private val viewModel: SelectValriRenViewModel by viewModels {
        // The intent extras become the saved-state defaults, where the view model reads its
        // initial data.
        SelectValriRenViewModelFactory(this, intent.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<FragmentSelectValriRenBinding>(this, R.layout.fragment_select_article_rating)
        val adapter = AdapterUtils(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.lifecycleOwner = this

        viewModel.items.observe(this, FunctionObserver { items -> adapter.setItems(items) })
        viewModel.selectedCategory.observe(this, EventObserver { item ->
            setResult(RESULT_OK, Intent().putExtra(KEY_SELECTED_RATING, item))
            finish()
        })
        // Categories load on a fresh start, and also after a restore when the view model holds no
        // list yet. A restored view model that kept its items is not loaded again.
        if (savedInstanceState == null || viewModel.items.value == null) {
            viewModel.populateCategories()
        }
    }

    companion object {
        /**
         * The result key that SelectValriRenContract.parseResult reads.
         */
        const val KEY_SELECTED_RATING = "selectedRating"

        /**
         * The initial data is packed under this key in the extras that the view model factory
         * receives.
         */
        fun createIntent(context: Context, initialData: SelectValriRenInitialData): Intent =
            Intent(context, SelectValriRenActivity::class.java)
                .putExtra("selectValriRenInitialData", initialData)
    }
}
