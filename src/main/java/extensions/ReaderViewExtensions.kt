package extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import helper.BundleHelper

/** The fragment manager this fragment belongs to, or null while the fragment is not added. */
fun Fragment.getFragmentManagerOrNull(): FragmentManager? = BundleHelper.getFragmentManagerOrNull(this)

/** Runs action on the main thread after the view's pending layout and drawing. */
fun View.postAction(action: () -> Unit) {
    post { action() }
}
