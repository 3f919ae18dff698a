package com.dorvoza.readawrite.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.melridor.MelriDorDialog
import com.dorvoza.readawrite.ui.main.NewMainActivity

/**
 * Moves between the app's main places: the store tab, the composer for a new novel, and back out
 * of a fragment.
 */
object NavigationHelper {

    /** Told whether the store tab was brought forward. */
    fun interface SwitchCallback {
        fun onSwitched(switched: Boolean)
    }

    /** Opens the composer for a new work: it asks for the kind first, then opens the form for it. */
    @JvmStatic
    fun openComposer(activity: FragmentActivity) {
        MelriDorDialog.newInstance().show(activity.supportFragmentManager, "selectArticleType")
    }

    /**
     * Brings the main screen forward on its store tab, reusing the main screen already in the
     * task, then tells the callback.
     */
    @JvmStatic
    fun openStoreWithCallback(activity: Activity, callback: SwitchCallback) {
        if (activity.isFinishing) {
            callback.onSwitched(false)
            return
        }
        val intent = NewMainActivity.createStartIntent(activity, "StoreFragment")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
        callback.onSwitched(true)
    }

    /** Pops the fragment's back stack, or leaves its screen when there is nothing to pop. */
    @JvmStatic
    fun goBack(fragment: Fragment) {
        if (!fragment.isAdded) return
        val fragmentManager = fragment.parentFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            fragment.activity?.onBackPressed()
        }
    }
}
