/*
 * Character row for the choose-image layout, exposing the model's name and title as observable
 * fields; item and content checks come from the base row.
 */
package app.braberio

import androidx.databinding.ObservableField
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

data class BrabeRioSocialChooseImageCharacterViewModel(override val model: BrabeRioCharacterModel) :
    BrabeRioCharacterItem(model) {

    override val layoutId: Int
        get() = R.layout.social_choose_image_character_list_item

    val nameState = ObservableField(model.name)
    val titleState = ObservableField(model.title)
}
