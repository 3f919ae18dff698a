/*
 * Builds the label of a "see more reactions" row from a reaction counter and keeps it current. The
 * init block sets the label once, then registers a callback that rebuilds it on every count
 * change. The callback holds the item only weakly and unregisters itself the first time it fires
 * after the item is gone.
 */
package app.items2

import app.list.ListItem
import android.content.Context
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import java.lang.ref.WeakReference
import app.event.ResourceUtils.getString
import com.dorvoza.readawrite.R

class SeeMoreItem(
    private val allReactionCount: ObservableInt
) : ListItem {
    private val label: ObservableField<String> = ObservableField()

    init {
        label.set(createLabel())

        // The callback stays registered on the shared counter while this item is still in use,
        // so every later count change rebuilds the label.
        val itemRef = WeakReference(this)
        allReactionCount.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The cast holds because this callback is registered only on allReactionCount,
                // which is an ObservableInt.
                sender as ObservableInt
                val item = itemRef.get()
                if (item == null) {
                    sender.removeOnPropertyChangedCallback(this)
                    return
                }
                item.label.set(item.createLabel())
            }
        })
    }

    private fun createLabel(): String {
        // The first two reactions are already shown, so only the rest are counted.
        val moreReactionCount = (allReactionCount.get() - 2).let {
            when {
                it <= 0 -> 0
                else -> it
            }
        }

        // Zero picks the plain string, and any other value goes into the formatted one: a count of
        // 5 shows 3 more, while a count of 2 or less gives a negative or zero result that is
        // clamped to 0 and shows the plain label.
        val text = when {
            moreReactionCount == 0 -> getString(R.string.see_more_reactions)
            else -> getString(2131887459, moreReactionCount)
        }

        return text
    }

    private fun isSeeMoreItem(item: ListItem) = item is SeeMoreItem

    /**
     * Any two SeeMoreItems count as the same item, whatever counter they watch.
     */
    override fun isSameItem(item: ListItem): Boolean {
        return isSeeMoreItem(item)
    }

    fun getLabel(): ObservableField<String> {
        return label
    }

    override fun isContentSame(item: ListItem): Boolean {
        return when {
            isSeeMoreItem(item).not() -> false
            else -> {
                // Two items built on the same counter object always compare equal here.
                val reactionCount = allReactionCount.get()
                val compareItem = item as SeeMoreItem
                val compareReactionCount = compareItem.allReactionCount.get()

                when {
                    reactionCount != compareReactionCount -> false
                    else -> true
                }
            }
        }
    }

    override val layoutId: Int get() {
        return R.layout.item_see_more_reactions
    }

    /**
     * Receives taps on the row together with the tapped item and a Context.
     */
    interface ClickHandler {
        fun onSeeMoreClick(item: SeeMoreItem, context: Context)
    }
}
