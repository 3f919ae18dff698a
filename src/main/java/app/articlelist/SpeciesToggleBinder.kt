package app.articlelist

import android.widget.ToggleButton
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

interface SpeciesToggleBinder {
    /**
     * Binds one toggle button to one ArticleSpecies value.
     */
    fun bindSpeciesToggle(button: ToggleButton, specie: ArticleSpecies)
}
