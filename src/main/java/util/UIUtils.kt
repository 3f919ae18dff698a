package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.access.ServiceLocator
import app.event.AppContextHolder
import app.event.ResourceUtils
import app.util.BrowserHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.donate.model.DonateItem
import com.dorvoza.readawrite.ui.donate.DonateInitData
import detailview.DonateDialogListener
import donate.DonateDialog
import common.ResourceHelper
import java.util.Date

/**
 * Screen-level helpers: strings and sizes (as ResourceUtils), screen shape, toolbars, login
 * checks and navigation.
 */
object UIUtils {

    private const val MAIN_ACTIVITY = "com.dorvoza.readawrite.ui.main.NewMainActivity"

    private val appContext: Context
        get() = AppContextHolder.getInstance().getContext()

    //region Resources and sizes

    @JvmStatic
    fun getString(@StringRes resId: Int): String = ResourceUtils.getString(resId)

    @JvmStatic
    fun getString(@StringRes resId: Int, vararg args: Any?): String = ResourceUtils.getString(resId, *args)

    @JvmStatic
    fun getColor(@ColorRes resId: Int): Int = ResourceUtils.getColor(resId)

    @JvmStatic
    fun dpToPx(value: Float): Float = ResourceUtils.dpToPx(value, null)

    @JvmStatic
    fun dpToPx(value: Float, context: Context?): Float = ResourceUtils.dpToPx(value, context)

    /** value dp in whole pixels of this screen. */
    @JvmStatic
    fun dp(value: Float): Int = ResourceUtils.dpToPx(value).toInt()

    @JvmStatic
    fun pxToDp(px: Float, context: Context?): Float = ResourceUtils.pxToDp(px, context)

    /** value dp (a whole number) in pixels of this screen. */
    @JvmStatic
    fun dpToPx(value: Int, context: Context?): Float = ResourceUtils.dpToPx(value.toFloat(), context)

    @JvmStatic
    fun getDimension(@DimenRes resId: Int): Float = appContext.resources.getDimension(resId)

    @JvmStatic
    fun getDimension(@DimenRes resId: Int, context: Context?): Float =
        (context ?: appContext).resources.getDimension(resId)

    @JvmStatic
    fun getDimension(context: Context?, @DimenRes resId: Int): Float = getDimension(resId, context)

    @JvmStatic
    fun getDimensionPixelSize(@DimenRes resId: Int): Int = appContext.resources.getDimensionPixelSize(resId)

    @JvmStatic
    fun getScreenHeight(context: Context?): Float = ResourceUtils.getScreenHeight(context)

    @JvmStatic
    fun getScreenWidth(context: Context?): Float = ResourceUtils.getScreenWidth(context)

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = ResourceUtils.getStatusBarHeight(context)

    @JvmStatic
    fun now(): Date = Date()

    //endregion

    //region Screen shape and theme

    @JvmStatic
    fun isTablet(context: Context?): Boolean = ResourceUtils.isTablet(context)

    @JvmStatic
    fun isLargeScreen(context: Context?): Boolean = ResourceUtils.isLargeScreen(context)

    @JvmStatic
    fun isLandscape(context: Context?): Boolean = ResourceUtils.isLandscape(context)

    @JvmStatic
    fun isLandscapeLargeScreen(context: Context?): Boolean = isLandscape(context) && isLargeScreen(context)

    /**
     * True in the night reading theme, or when the system is in night mode.
     */
    @JvmStatic
    fun isNightMode(context: Context?): Boolean {
        val night = (context ?: appContext).resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return ResourceHelper.isNightMode() || night == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * True in either dark reading theme, or when the system is in night mode.
     */
    @JvmStatic
    fun isDarkMode(context: Context?): Boolean = ResourceUtils.isDarkTheme(context)

    @JvmStatic
    fun lockPortraitOrientation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    //endregion

    //region Toolbars

    /**
     * Makes the toolbar the action bar, with an up button that acts as back.
     */
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar?) = ResourceUtils.setupToolbar(activity, toolbar)

    @JvmStatic
    fun setupToolbarWithBackButton(activity: AppCompatActivity, toolbar: Toolbar?) = setupToolbar(activity, toolbar)

    /**
     * Makes the toolbar the action bar, without the title of the activity's label.
     */
    @JvmStatic
    fun initToolbar(activity: AppCompatActivity, toolbar: Toolbar?) {
        setupToolbar(activity, toolbar)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    //endregion

    //region Navigation and account

    /**
     * Runs onLoggedIn at once when a user is logged in; otherwise opens the login dialog, noting
     * actionTag as what asked for it.
     */
    @JvmStatic
    fun checkLogin(activity: Activity?, actionTag: String, onLoggedIn: () -> Unit) {
        if (ServiceLocator.getUserService().isLoggedIn()) {
            onLoggedIn()
        } else {
            ResourceUtils.promptLogin(activity, actionTag)
        }
    }

    /**
     * Opens url in the browser; a blank url opens nothing.
     */
    @JvmStatic
    fun openLink(activity: Activity?, url: String) {
        if (activity == null || url.isBlank()) return
        BrowserHelper.openUrl(activity, url)
    }

    /**
     * Brings the main screen back to the front, closing the screens above it.
     */
    @JvmStatic
    fun openHome(fragment: Fragment) {
        val context = fragment.context ?: return
        // Named by class name, so these helpers do not depend on the main screen's class.
        val intent = Intent().setClassName(context, MAIN_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        fragment.startActivity(intent)
    }

    /**
     * Records that the named screen was opened.
     */
    @JvmStatic
    fun trackScreen(activity: Activity?, screenName: String) = ResourceUtils.trackScreen(activity, screenName)

    /**
     * Thanks the user for a donation.
     */
    @JvmStatic
    fun showDonateSuccess(activity: Activity, donateItem: DonateItem) {
        if (activity.isFinishing) return
        Toast.makeText(activity, R.string.donate_thanks, Toast.LENGTH_LONG).show()
    }

    /**
     * Shows the gift dialog for data's article. Confirming hands the gift to listener.onDonate
     * with the dialog, which shows its loading until the donation answers; closing it reports a
     * "cancel" failure.
     */
    @JvmStatic
    fun showDonateDialog(manager: FragmentManager, data: DonateInitData?, listener: DonateDialogListener) {
        val dialog = DonateDialog.newInstance(data, null)
        dialog.onConfirm = { item -> listener.onDonate(item, null, false, null, dialog) }
        dialog.onCancel = { listener.onFailure(-1, "cancel", null) }
        dialog.show(manager, "donateDialog")
    }

    //endregion
}
