/*
 * List row that holds an error description in an observable field, shown through item_error.
 */
package app.items2

import androidx.databinding.ObservableField
import app.list.ListItem
import com.dorvoza.readawrite.R

class ErrorItem(errorDescription: String) : ListItem {

    private val errorDescription = ObservableField<String>(errorDescription)

    fun getErrorDescription(): ObservableField<String> {
        return errorDescription
    }

    /** The same as [getErrorDescription]. */
    fun getErrorMessage(): ObservableField<String> = errorDescription

    /**
     * Any two ErrorItems count as equal in identity and content, whatever their descriptions.
     */
    override fun isSameItem(item: ListItem): Boolean = item is ErrorItem

    override fun isContentSame(item: ListItem): Boolean = item is ErrorItem

    override fun getLayoutRes(): Int = R.layout.item_error
}
