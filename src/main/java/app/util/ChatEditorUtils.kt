package app.util

import android.os.Build
import android.widget.EditText
import android.widget.PopupMenu
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the menu items' icons beside their titles (the platform hides them by default). Before
 * Android 10 the menu keeps its default look.
 */
fun PopupMenu.forceShowIcons() {
    if (Build.VERSION.SDK_INT >= 29) {
        setForceShowIcon(true)
    }
}

/**
 * Shows or hides the item [itemId] of this menu; an id the menu lacks is ignored.
 */
fun PopupMenu.setItemVisible(itemId: Int, visible: Boolean) {
    menu.findItem(itemId)?.isVisible = visible
}

/**
 * The fragment manager of the fragment's activity, or null while it is not attached or the
 * state is already saved (a dialog shown then would be lost).
 */
fun getActivityFragmentManager(fragment: Fragment): FragmentManager? {
    val manager = fragment.activity?.supportFragmentManager ?: return null
    return if (manager.isStateSaved) null else manager
}

/**
 * The fragment manager the fragment is added to, or null while it is not added or the state is
 * already saved.
 */
fun getFragmentManager(fragment: Fragment): FragmentManager? {
    if (!fragment.isAdded) return null
    val manager = fragment.parentFragmentManager
    return if (manager.isStateSaved) null else manager
}

/**
 * Replaces every [oldValue] in the field's text with [newValue], keeping the cursor at the end of
 * the text when anything changed.
 */
fun EditText.replaceText(oldValue: String, newValue: String) {
    val current = text?.toString() ?: return
    if (!current.contains(oldValue)) return
    val replaced = current.replace(oldValue, newValue)
    setText(replaced)
    setSelection(replaced.length)
}

/**
 * The field's text, or "" while none is set.
 */
fun ObservableField<String>.stringValue(): String = get().orEmpty()

/**
 * True when [value] holds at least one character.
 */
fun isNotNullOrEmpty(value: String?): Boolean = !value.isNullOrEmpty()
