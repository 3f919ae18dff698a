package app.articlelist

import android.widget.ToggleButton
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

interface SpeciesToggleBinder {
    /**
     * The toggle button of one ArticleSpecies value was tapped.
     */
    fun onSpeciesSelected(button: ToggleButton, species: ArticleSpecies)
}
