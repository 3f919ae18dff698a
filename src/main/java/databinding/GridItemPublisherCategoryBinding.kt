package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.core.ArticleListener
import app.databinding.PlainBinding
import com.dorvoza.readawrite.BR
import com.dorvoza.readawrite.ui.store.home.lunarwrite.viewmodel.LunarWriteHomeGenreItemViewModel

/**
 * Binding of grid_item_publisher_category, a genre of the store feed's genre row: it shows the
 * genre's name in its colour, and a tap hands the genre to the listener (the feed's presenter).
 */
class GridItemPublisherCategoryBinding(c: DataBindingComponent?, v: View) : PlainBinding(c, v) {
    private var item: LunarWriteHomeGenreItemViewModel? = null
    private var listener: Any? = null

    init {
        root.setOnClickListener { item?.let { (listener as? ArticleListener)?.onArticleClick(it) } }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            BR.viewModel -> {
                item = value as? LunarWriteHomeGenreItemViewModel
                (root as TextView).text = item?.getDisplayName()
                item?.let { (root as TextView).setTextColor(it.textColor) }
            }
            BR.listener -> listener = value
            else -> return false
        }
        return true
    }
}
