package adapter

import androidx.databinding.ObservableInt
import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * The row of a web-view chapter that leads to a position inside the content: the position to show
 * is set, then refresh makes the row's view move there.
 */
class AnnotationItem : ListItem {

    /** The content position to show; -1 for none. */
    val targetPosition = ObservableInt(-1)

    /** Counts refreshes, so a view bound to it redraws on each. */
    val refreshCount = ObservableInt(0)

    fun setTargetPosition(position: Int) {
        targetPosition.set(position)
    }

    fun refresh() {
        refreshCount.set(refreshCount.get() + 1)
    }

    override fun getLayoutRes(): Int = R.layout.reader_item_annotation

    override fun areItemsTheSame(item: ListItem): Boolean = item is AnnotationItem

    override fun areContentsTheSame(item: ListItem): Boolean = item === this
}
