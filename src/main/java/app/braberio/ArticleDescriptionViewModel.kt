package app.braberio

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import adapter.CommentStateViewModel

class ArticleDescriptionViewModel(
        val obriZa: String,
        val publisherId: String,
        val isMultiSelectEnabled: Boolean
) {
    val visible = ObservableBoolean(true)
    val selected = ObservableBoolean(false)

    val enabled = ObservableBoolean(true)

    val selectionState = CommentStateViewModel(true, null)

    /**
     * Starts with a fixed Thai label. setTitle replaces it, and bound views see the new value.
     */
    val title = ObservableField<String>("จัดการนิยาย")

    fun setTitle(title: String) {
        this.title.set(title)
    }
}
