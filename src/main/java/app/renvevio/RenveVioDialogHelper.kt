package app.renvevio

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Closes dialogs the writer's screens showed under a tag.
 */
object RenveVioDialogHelper {
    /**
     * Dismisses the dialog shown under [tag] from [fragment], whether it was shown with the
     * fragment's own or its parent's fragment manager. Nothing happens when no such dialog is
     * showing or the fragment is not added.
     */
    @JvmStatic
    fun dismissDialog(fragment: Fragment, tag: String) {
        if (!fragment.isAdded) return
        val dialog = fragment.childFragmentManager.findFragmentByTag(tag)
            ?: fragment.parentFragmentManager.findFragmentByTag(tag)
        (dialog as? DialogFragment)?.dismissAllowingStateLoss()
    }
}
