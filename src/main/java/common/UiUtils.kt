package common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.event.ResourceUtils
import com.dorvoza.readawrite.R

/**
 * Screen helpers of the list screens: the toolbar, tablet checks, resources, the empty state and
 * action tags.
 */
object UiUtils {

    /**
     * Makes [toolbar] the activity's action bar, with a back button that finishes the activity. A
     * window that already has its own action bar keeps it, and the toolbar stands alone.
     */
    fun setupToolbar(activity: AppCompatActivity?, toolbar: Toolbar?) {
        if (activity == null || toolbar == null) return
        if (activity.supportActionBar == null) {
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        toolbar.setNavigationOnClickListener { activity.onBackPressed() }
    }

    fun isTablet(context: Context?): Boolean = ResourceUtils.isTablet(context)

    fun getDimension(context: Context, resId: Int): Float = ResourceUtils.getDimension(context, resId).toFloat()

    fun getString(resId: Int): String = ResourceUtils.getString(resId)

    fun getFormattedString(resId: Int, vararg args: Any?): String = ResourceUtils.getFormattedString(resId, *args)

    /**
     * Hides the fragment's list behind its empty view (R.id.empty_view), for a list with nothing
     * in it.
     */
    fun hideEmptyView(fragment: Fragment) {
        val root = fragment.view ?: return
        root.findViewById<View>(R.id.empty_view)?.visibility = View.VISIBLE
        root.findViewById<View>(R.id.recycler_view)?.visibility = View.GONE
    }

    /**
     * Opens what an action tag points at: a web address in the browser, or the app's own link.
     */
    fun openActionTag(activity: Activity?, actionTag: String) {
        if (activity == null || actionTag.isBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(actionTag)).setPackage(
            if (actionTag.startsWith("http")) null else activity.packageName
        )
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
    }
}
