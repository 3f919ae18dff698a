package com.dorvoza.readawrite.ui.myreading

import androidx.databinding.ObservableField
import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

/**
 * The species row of the shelf filter: which kind of article the shelf shows.
 */
class SpeciesSettingAdapterItem(species: ArticleSpecies) : ListItem {

    val selectedSpecies = ObservableField(species)

    val species: ArticleSpecies
        get() = selectedSpecies.get() ?: ArticleSpecies.ALL

    @JvmName("currentSpecies")
    fun getSpecies(): ArticleSpecies = species

    fun setSpecies(species: ArticleSpecies) {
        selectedSpecies.set(species)
    }

    override fun getLayoutResource(): Int = R.layout.shelf_species_setting_item

    /** There is one species row per filter. */
    override fun areItemsTheSame(item: ListItem): Boolean = item is SpeciesSettingAdapterItem

    override fun areContentsTheSame(item: ListItem): Boolean =
        item is SpeciesSettingAdapterItem && item.species == species
}
