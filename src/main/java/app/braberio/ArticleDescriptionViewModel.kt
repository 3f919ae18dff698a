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

    /** True while the work and its chapters load. */
    val loading = ObservableBoolean(true)

    /** True while a pull-to-refresh reload runs. */
    val refreshing = ObservableBoolean(false)

    /** True while a single-chapter work's chapter loads. */
    val chapterLoading = ObservableBoolean(false)

    /** The load failed: [errorState] says why. */
    val errorVisible = ObservableBoolean(false)

    val errorState = ErrorState()

    /** The text of a failed load. */
    class ErrorState {
        val message = ObservableField<String>("")
    }

    /** The kind of character the work's editors make: a group work's or the writer's own. */
    fun getType(): Int = if (isMultiSelectEnabled) 1 else 0
}
