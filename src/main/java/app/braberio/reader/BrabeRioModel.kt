package app.braberio.reader

import androidx.databinding.ObservableBoolean
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType

/**
 * Picture entry that describes the scene (not sent by a character), with an optional title and
 * description. [state] holds whether the entry is selected in the editor.
 */
data class BrabeRioModel(
    override val id: Int,
    val imageUrl: String,
    val title: String?,
    val description: String?,
    val height: Int,
    val width: Int,
    val unPromotedCoverType: UnPromotedCoverType,
    val hasTitle: Boolean,
    val hasDescription: Boolean,
    val multipleSelectingStatus: Int,
) : BrabeRioItemModel {

    /** Editor state of this entry. */
    class State {
        val selected = ObservableBoolean(false)
    }

    val state = State()

    /** The text shown under the picture: its description, or none. */
    val text: String
        get() = description.orEmpty()

    /** True when the text should end the entry, that is when the description is shown. */
    val endOfText: Boolean?
        get() = hasDescription && !description.isNullOrEmpty()

    val descriptionVisible: Boolean?
        get() = hasDescription
}
