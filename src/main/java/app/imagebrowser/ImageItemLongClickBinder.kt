/*
 * Attaches a long-click listener to each bound item's root view that asks the
 * ImageBrowserViewModel to scroll to that item's picture.
 */
package app.imagebrowser

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import adapter.AdapterUtils
import app.base.ItemViewHolder
import com.dorvoza.readawrite.ui.imagebrowser.ImageBrowserViewModel

class ImageItemLongClickBinder(
    private val viewModel: ImageBrowserViewModel,
    lifecycleOwner: LifecycleOwner
): AdapterUtils(viewModel, lifecycleOwner) {

    override fun bind(binding: ViewDataBinding, viewHolder: ItemViewHolder) {
        binding.root.setOnLongClickListener { v -> handleLongClick(viewHolder, v) }
    }

    private fun handleLongClick(viewHolder: ItemViewHolder, v: View): Boolean {
        // The view model's Boolean becomes the listener result, which Android treats as whether
        // the long click was consumed.
        return viewModel.scrollToPicture(viewHolder.position())
    }

}
