package app.melridor

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

/**
 * State of the chapter-order screen: whether the save action shows and whether it can be used.
 */
class OrderChapterNovelViewModel : ViewModel() {
    private val enabled = ObservableBoolean(false)
    private val visible = ObservableBoolean(false)

    fun getEnabled(): ObservableBoolean = enabled

    fun getVisible(): ObservableBoolean = visible
}
