/*
 * Builds the view models for a slide of characters and exposes them through an observable field,
 * so bound views update when setCharacters runs. Each character is mapped to a model, hidden ones
 * are dropped, and the rest are wrapped in BrabeRioIntroduceCharacterViewModel.
 */
package app.reader.settings

import androidx.databinding.ObservableField
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverStrictMode
import com.dorvoza.readawrite.ui.YourNameWithVersion
import app.list.ListItem
import app.article.content.ChatCharacter
import app.access.ServiceLocator
import app.braberio.BrabeRioIntroduceCharacterViewModel
import app.braberio.reader.BrabeRioCharacterModelMapper
import app.binding.updateValue

class CharacterListItem : ListItem {
    private val adapter = CharacterListAdapter()
    private val items: ObservableField<List<ListItem>> = ObservableField(emptyList())
    private var hasItems: Boolean = true

    override fun getLayoutRes(): Int = R.layout.view_slide_character

    /**
     * Every CharacterListItem counts as the same item with the same contents, so a list diff never
     * rebinds it. New characters reach the view only through the items field.
     */
    override fun areItemsTheSame(item: ListItem): Boolean = item is CharacterListItem

    override fun areContentsTheSame(item: ListItem): Boolean = true

    fun getItems(): ObservableField<List<ListItem>> = items

    fun setCharacters(
        characterList: List<ChatCharacter>,
        authorMode: Boolean,
        userId: YourNameWithVersion,
        adapterPosition: Int,
        isFreePage: Boolean
    ) {
        val allCover = ServiceLocator.getSettings().isShowAllCoverEnabled
        // The cover setting is read once per call and applied to every character. Example: three
        // characters, one of them hidden, give two view models. An empty list gives an empty list,
        // and hasItems becomes false.
        val mapCharacter = characterList.asSequence()
            .map { BrabeRioCharacterModelMapper.toModel(it, allCover, adapterPosition) }
            .filter { !it.isHidden() }
            .map {
                BrabeRioIntroduceCharacterViewModel(
                    it,
                    authorMode,
                    UnPromotedCoverStrictMode.getCoverStrictMode(),
                    userId,
                    adapterPosition,
                    isFreePage
                )
            }.toList()
        this.hasItems = mapCharacter.isNotEmpty()
        items.updateValue(mapCharacter)
    }
}
