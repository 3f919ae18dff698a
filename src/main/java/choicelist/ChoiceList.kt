package choicelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.event.Event
import app.list.ListItem
import com.dorvoza.readawrite.ui.view.dialog.fragmentdialog.ListDialogFragment

/**
 * One row of a choice menu: shows its choice as selected while the selected choice has its id, and
 * posts the choice to clickEvent when tapped.
 */
class ChoiceItem(
    val choice: ListDialogFragment.Choice,
    private val selected: LiveData<ListDialogFragment.Choice>,
    private val clickEvent: MutableLiveData<Event<ListDialogFragment.Choice>>
) : ListItem {

    override fun getLayoutRes(): Int = choice.layoutId

    val title: String get() = choice.title

    /** True while this row's choice is the selected one. */
    fun isSelected(): Boolean = selected.value?.id == choice.id

    /** The icon for the current selection state; the plain icon when no selected one is given. */
    fun currentIcon() = if (isSelected()) choice.iconSelect ?: choice.icon else choice.icon

    fun onClick() {
        clickEvent.value = Event(choice)
    }

    override fun areItemsTheSame(item: ListItem): Boolean = item is ChoiceItem && item.choice.id == choice.id

    override fun areContentsTheSame(item: ListItem): Boolean = item is ChoiceItem && item.choice == choice
}

/** The menu rows of these choices, in the same order. */
fun List<ListDialogFragment.Choice>.map(
    selected: LiveData<ListDialogFragment.Choice>,
    clickEvent: MutableLiveData<Event<ListDialogFragment.Choice>>
): List<ChoiceItem> = mapTo(ArrayList(size)) { ChoiceItem(it, selected, clickEvent) }
