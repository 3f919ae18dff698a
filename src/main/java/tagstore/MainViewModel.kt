package tagstore

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * State of the store category screen shared by its pages: the article kind shown, whether tag
 * search is on, the tags picked (by name) and the sub-categories picked.
 */
class MainViewModel : ViewModel() {
    val articleSpecies = ObservableField<ArticleSpecies?>()

    /** Whether the tag search filter applies; every change makes the page load again. */
    val searchState = ObservableBoolean(false)

    /** Whether the tag-setting panel was left open. */
    val isSearchOpen = ObservableBoolean(false)

    val tagLiveData: LiveData<LinkedHashMap<String, TagData>> = MutableLiveData(LinkedHashMap())

    private val _subCategories = MutableLiveData<List<TagViewModel>>(emptyList())
    val subCategories: LiveData<List<TagViewModel>> = _subCategories

    /**
     * Keeps the picked sub-categories; with notify the search state turns on when any is picked.
     */
    fun setSubCategories(subCategories: List<TagViewModel>, notify: Boolean) {
        _subCategories.value = subCategories
        if (notify) {
            val searching = subCategories.isNotEmpty() || !tagLiveData.value.isNullOrEmpty()
            if (searchState.get() != searching) searchState.set(searching)
        }
    }
}
