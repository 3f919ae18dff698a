package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.databinding.PlainBinding
import app.tag.TagSearchCallback
import com.dorvoza.readawrite.BR
import com.dorvoza.readawrite.ui.store.storecategory.adapter.CategorySearchTagItemViewModel

/**
 * Binding of category_search_tag_item, a chosen tag's chip before a tag search field: its name on
 * its background; a tap removes the tag through a TagSearchCallback listener.
 */
class CategorySearchTagItemBindingImpl(c: DataBindingComponent?, v: View) : PlainBinding(c, v) {
    private var tag: CategorySearchTagItemViewModel? = null
    private var listener: TagSearchCallback? = null

    init {
        v.setOnClickListener { tag?.let { listener?.onTagRemoved(it.name) } }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            BR.listener -> listener = value as? TagSearchCallback
            BR.viewModel -> {
                val tag = value as? CategorySearchTagItemViewModel
                this.tag = tag
                val view = root as TextView
                view.text = tag?.name
                tag?.tagBackground?.get()?.let { view.background = it }
                tag?.tagTextSize?.get()?.takeIf { it > 0 }?.let { view.textSize = it.toFloat() }
            }
            else -> return false
        }
        return true
    }
}
