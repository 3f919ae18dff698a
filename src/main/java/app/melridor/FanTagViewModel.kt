/*
 * Holds the fan-tag dialog state: the chosen FanTagAction, the loaded child categories, the
 * selected index into them and a list adapter for tag items. It also builds the category names and
 * the styled warning text that the view shows.
 */
package app.melridor

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import androidx.databinding.ObservableField
import adapter.AdapterUtils
import app.event.ResourceUtils
import app.list.ListItem
import com.dorvoza.readawrite.business.articles.model.ChildCategory

class FanTagViewModel {
    val actionLiveData = ObservableField<FanTagAction>()
    val categories = ObservableField<List<ChildCategory>>()

    /**
     * Not checked against the categories list, so readers such as FanTagWarningPresenter fetch
     * with getOrNull.
     */
    private var selectedIndex: Int = 0

    val fanTagList = AdapterUtils()

    fun getSelectedIndex() = selectedIndex

    /**
     * A null list yields an empty list, never null.
     */
    fun getCategoryNames(list: List<ChildCategory>?): List<String> {
        return list
                ?.map(ChildCategory::getCategoryName2)
                ?.toList()
                ?: emptyList()
    }

    fun getWarningMessage(): Spannable {
        val warningText = ResourceUtils.getString(2131887769).run {
            SpannableString(this)
        }

        // Only this second text is underlined across its whole length, and the warning text placed
        // before it stays plain.
        val switchButtonText = ResourceUtils.getString(2131887770).run {
            SpannableString(this).apply {
                setSpan(UnderlineSpan(), 0, length, 0)
            }
        }

        return SpannableStringBuilder().apply {
            append(warningText)
            append(switchButtonText)
        }
    }

    fun setSelectedIndex(i: Int) {
        selectedIndex = i
    }

    fun updateFanTags(fanTagView: List<ListItem>) {
        fanTagList.setItems(fanTagView)
    }
}
