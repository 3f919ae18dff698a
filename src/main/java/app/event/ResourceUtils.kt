package app.event

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.access.ObjectCallback
import app.access.ResultCallback
import app.access.ServiceLocator
import app.bottomsheet.BottomSheetItem
import com.dorvoza.android.lib.gsonx.GsonHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.setting.MainAppFont
import com.dorvoza.readawrite.business.users.VerifyType
import com.dorvoza.readawrite.dataaccess.webservice.common.NetworkUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import common.ResourceHelper
import consent.ConsentDialogHelper
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

/**
 * Resource lookups, unit conversions and small screen helpers, resolved against the context held
 * by AppContextHolder unless a context is given.
 */
object ResourceUtils {

    /** Failure code reported when the server answers that it is under maintenance. */
    private const val SERVER_MAINTENANCE = 503

    private val preparedActivities: MutableSet<Activity> =
        Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

    /**
     * The typeface of the main app font last applied; null means the system font.
     */
    @JvmStatic
    var mainTypeface: Typeface? = null
        private set

    @JvmStatic
    var mainFont: MainAppFont = MainAppFont.defaultFont()
        private set

    private val appContext: Context
        get() = AppContextHolder.getInstance().getContext()

    //region Strings

    fun getAppString(@StringRes resId: Int): String {
        return lookupString(resId)
    }

    private fun lookupString(@StringRes resId: Int): String {
        // Resolves against the context held by AppContextHolder; an unknown id throws
        // Resources.NotFoundException.
        return AppContextHolder.instance().context().getString(resId)
    }

    @JvmStatic
    fun getString(@StringRes resId: Int): String = lookupString(resId)

    /**
     * The string with its format arguments filled in, e.g. "%1$d items" with 3 gives "3 items".
     */
    @JvmStatic
    fun getString(@StringRes resId: Int, vararg args: Any?): String = appContext.getString(resId, *args)

    @JvmStatic
    fun getFormattedString(@StringRes resId: Int, vararg args: Any?): String = getString(resId, *args)

    @JvmStatic
    fun getResourcesString(@StringRes resId: Int): String = appContext.resources.getString(resId)

    /**
     * The string in the app's default language, whatever locale the current configuration has.
     */
    @JvmStatic
    fun translateForInitial(@StringRes resId: Int): String {
        val config = Configuration(appContext.resources.configuration)
        config.setLocale(LocaleHelper.defaultLocale)
        return appContext.createConfigurationContext(config).getString(resId)
    }

    /**
     * The plural form for quantity, with the quantity also given as the format argument.
     */
    @JvmStatic
    fun getQuantityString(@PluralsRes resId: Int, quantity: Int): String =
        appContext.resources.getQuantityString(resId, quantity, quantity)

    /**
     * The text with every case-insensitive occurrence of keyword coloured.
     */
    @JvmStatic
    fun highlightText(text: String, keyword: String?, color: Int): Spannable {
        val spannable = SpannableString(text)
        if (keyword.isNullOrEmpty()) return spannable
        val lowerText = text.lowercase(Locale.getDefault())
        val lowerKeyword = keyword.lowercase(Locale.getDefault())
        var start = lowerText.indexOf(lowerKeyword)
        while (start >= 0) {
            val end = start + lowerKeyword.length
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = lowerText.indexOf(lowerKeyword, end)
        }
        return spannable
    }

    //endregion

    //region Colors, drawables and dimensions

    @JvmStatic
    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(appContext, resId)

    @JvmStatic
    fun getDrawable(@DrawableRes resId: Int): Drawable = ContextCompat.getDrawable(appContext, resId)!!

    @JvmStatic
    fun getResourcesDrawable(@DrawableRes resId: Int): Drawable = getDrawable(resId)

    @JvmStatic
    fun getDimension(@DimenRes resId: Int): Double = dimensionOf(appContext, resId)

    @JvmStatic
    fun getDimension(context: Context, @DimenRes resId: Int): Double = dimensionOf(context, resId)

    /**
     * A dimension resource in pixels; for a drawable (an icon whose size is asked for), its
     * intrinsic width.
     */
    private fun dimensionOf(context: Context, resId: Int): Double =
        if (context.resources.getResourceTypeName(resId) == "drawable") {
            (ContextCompat.getDrawable(context, resId)?.intrinsicWidth ?: 0).toDouble()
        } else {
            context.resources.getDimension(resId).toDouble()
        }

    @JvmStatic
    fun dimen(context: Context, @DimenRes resId: Int): Float = context.resources.getDimension(resId)

    /**
     * The dimension in whole pixels, as a Double for size calculations.
     */
    @JvmStatic
    fun getDimensionPx(@DimenRes resId: Int): Double =
        appContext.resources.getDimensionPixelSize(resId).toDouble()

    @JvmStatic
    fun getDimensionPixelSize(@DimenRes resId: Int): Int = appContext.resources.getDimensionPixelSize(resId)

    @JvmStatic
    fun toPx(@DimenRes resId: Int): Int = getDimensionPixelSize(resId)

    @JvmStatic
    fun dpToPx(value: Float): Float = dpToPx(value, null)

    @JvmStatic
    fun dpToPx(value: Float, context: Context?): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, (context ?: appContext).resources.displayMetrics)

    /**
     * This many dp in pixels, e.g. 10f.dpToPx().
     */
    @JvmStatic
    @JvmName("floatDpToPx")
    fun Float.dpToPx(): Float = dpToPx(this, null)

    @JvmStatic
    @JvmOverloads
    fun convertDpToPx(dp: Float, context: Context? = null): Float = dpToPx(dp, context)

    @JvmStatic
    fun convertToPx(dp: Float, context: Context?): Float = dpToPx(dp, context)

    @JvmStatic
    fun dp(value: Float): Float = dpToPx(value, null)

    @JvmStatic
    @JvmOverloads
    fun pxToDp(px: Number, context: Context? = null): Float =
        px.toFloat() / (context ?: appContext).resources.displayMetrics.density

    //endregion

    //region Screen

    /**
     * Tablets are screens whose smallest width is at least 600 dp.
     */
    @JvmStatic
    @JvmOverloads
    fun isTablet(context: Context? = null): Boolean =
        (context ?: appContext).resources.configuration.smallestScreenWidthDp >= 600

    /**
     * Large and extra-large screen layouts count as large.
     */
    @JvmStatic
    @JvmOverloads
    fun isLargeScreen(context: Context? = null): Boolean {
        val layout = (context ?: appContext).resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @JvmStatic
    fun isLandscape(context: Context?): Boolean =
        (context ?: appContext).resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun getScreenHeight(context: Context?): Float =
        (context ?: appContext).resources.displayMetrics.heightPixels.toFloat()

    @JvmStatic
    fun screenHeight(context: Context?): Float = getScreenHeight(context)

    @JvmStatic
    fun getScreenWidth(context: Context?): Float =
        (context ?: appContext).resources.displayMetrics.widthPixels.toFloat()

    /**
     * Height of the status bar in pixels, or 0 where the platform defines none.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = (context ?: appContext).resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Height of the action bar in dp, from the theme's actionBarSize; 56 dp when the theme has none.
     */
    @JvmStatic
    fun getToolbarHeight(context: Context?): Float {
        val ctx = context ?: appContext
        val value = TypedValue()
        if (ctx.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            val px = TypedValue.complexToDimensionPixelSize(value.data, ctx.resources.displayMetrics)
            return pxToDp(px, ctx)
        }
        return 56f
    }

    /**
     * Content is drawn behind the status bar from API 28, so screens then pad their top.
     */
    @JvmStatic
    fun hasTopPadding(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    @JvmStatic
    fun isDarkTheme(context: Context?): Boolean {
        val night = (context ?: appContext).resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return night == Configuration.UI_MODE_NIGHT_YES || ResourceHelper.isDarkTheme()
    }

    //endregion

    //region Activity setup

    /**
     * Applies the user's theme and main font to an activity before its layout is inflated.
     */
    @JvmStatic
    fun prepare(activity: Activity) {
        ResourceHelper.init(activity)
        preparedActivities.add(activity)
    }

    @JvmStatic
    fun isReady(activity: Activity): Boolean = preparedActivities.contains(activity)

    @JvmStatic
    fun initialize(activity: Activity) = prepare(activity)

    @JvmStatic
    fun isInitialized(activity: Activity): Boolean = isReady(activity)

    /**
     * Makes the toolbar the activity's action bar, with the up button shown.
     */
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar?) {
        toolbar ?: return
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { activity.onBackPressed() }
    }

    /**
     * Loads the typeface of the chosen main font from assets; the system font, or a font file
     * that cannot be read, leaves the default typeface.
     */
    @JvmStatic
    fun applyMainFont(font: MainAppFont?) {
        val chosen = font ?: MainAppFont.defaultFont()
        mainFont = chosen
        mainTypeface = if (chosen is MainAppFont.System) {
            null
        } else {
            try {
                Typeface.createFromAsset(appContext.assets, chosen.fontPath)
            } catch (e: RuntimeException) {
                null
            }
        }
    }

    //endregion

    //region Keyboard

    @JvmStatic
    @JvmOverloads
    fun hideKeyboard(activity: Activity?, view: View? = null) {
        activity ?: return
        val target = view ?: activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(target.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(activity: Activity?, view: View?) {
        activity ?: return
        view ?: return
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    //endregion

    //region Dialogs and sheets

    /**
     * Shows the items as rows of a bottom sheet inflated from layoutRes; a tapped row closes the
     * sheet and is passed to callback.onSuccess.
     */
    @JvmStatic
    fun showBottomSheet(
        activity: Activity,
        layoutRes: Int,
        items: List<BottomSheetItem>,
        callback: ResultCallback<BottomSheetItem>
    ) {
        val dialog = BottomSheetDialog(activity)
        val root = LayoutInflater.from(activity).inflate(layoutRes, null, false)
        val container = root.findViewById<ViewGroup>(R.id.bottom_sheet_items) ?: (root as ViewGroup)
        for (item in items) {
            val row = LayoutInflater.from(activity).inflate(R.layout.view_bottom_sheet_item, container, false)
            row.findViewById<TextView>(R.id.bottom_sheet_item_title)?.text = item.title
            row.findViewById<View>(R.id.bottom_sheet_item_divider)?.visibility =
                if (item.isShowDivider) View.VISIBLE else View.GONE
            row.setOnClickListener {
                dialog.dismiss()
                callback.onSuccess(item)
            }
            container.addView(row)
        }
        dialog.setContentView(root)
        dialog.show()
    }

    /**
     * Shows msg with an OK button; onSuccess(true) arrives once the dialog is closed.
     */
    @JvmStatic
    fun showMessage(activity: Activity?, msg: String, callback: ResultCallback<Boolean>) {
        if (activity == null || activity.isFinishing) {
            callback.onFailure(-1, "no activity", null)
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(msg)
            .setPositiveButton(R.string.ok_label, null)
            .setOnDismissListener { callback.onSuccess(true) }
            .show()
    }

    /**
     * Shows the hint for key once per install; later calls for the same key do nothing.
     */
    @JvmStatic
    fun showHint(activity: Activity?, key: String) {
        activity ?: return
        val prefs = activity.getSharedPreferences("hints", Context.MODE_PRIVATE)
        if (prefs.getBoolean(key, false)) return
        val resId = activity.resources.getIdentifier("hint_$key", "string", activity.packageName)
        if (resId == 0) return
        prefs.edit().putBoolean(key, true).apply()
        Toast.makeText(activity, resId, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showRatingUnavailable(fragment: Fragment) {
        val context = fragment.context ?: return
        Toast.makeText(context, R.string.rating_unavailable, Toast.LENGTH_SHORT).show()
    }

    /**
     * Finishes the activity with RESULT_OK and the given result data.
     */
    @JvmStatic
    fun finishWithResult(activity: Activity, data: Intent?) {
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    @JvmStatic
    fun showConsentDialog(activity: Activity?) {
        (activity as? FragmentActivity)?.let { ConsentDialogHelper.showCurrentConsent(it, false) }
    }

    @JvmStatic
    fun showConsentFullScreen(activity: Activity?) {
        (activity as? FragmentActivity)?.let { ConsentDialogHelper.showCurrentConsent(it, true) }
    }

    //endregion

    //region Account

    /**
     * Opens the login dialog when no user is logged in; source names what asked for it.
     */
    @JvmStatic
    fun promptLogin(activity: Activity?, source: String) {
        activity ?: return
        val userService = ServiceLocator.getUserService()
        if (userService.isLoggedIn()) return
        AnalyticsLogger.log("promptLogin", source)
        userService.showLoginDialog(activity, null, null, null)
    }

    /**
     * Reads how the user signs in ("password", "facebook", "google", "line"); any other value
     * means the session token itself verifies the account. errorMessage is reported when the
     * lookup fails without a message of its own.
     */
    @JvmStatic
    fun fetchAccountType(activity: Activity, callback: ResultCallback<VerifyType>, errorMessage: String) {
        val userService = ServiceLocator.getUserService()
        userService.fetchUserField("login_type", object : ObjectCallback<String> {
            override fun onSuccess(value: String?) {
                if (activity.isFinishing) return
                val type = when (value?.lowercase(Locale.US)) {
                    "password", "email" -> VerifyType.Password
                    "facebook" -> VerifyType.Facebook
                    "google" -> VerifyType.Google
                    "line" -> VerifyType.Line
                    else -> VerifyType.Token(userService.getSessionToken() ?: "")
                }
                callback.onSuccess(type)
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                callback.onFailure(code, message ?: errorMessage, throwable)
            }

            override fun onServerMaintenance(message: String?) {
                callback.onFailure(SERVER_MAINTENANCE, message ?: errorMessage, null)
            }
        })
    }

    /**
     * Reads the signed-in user's details from the server's "user_info" field, as T (e.g. UserInfo).
     */
    inline fun <reified T : Any> fetchUserDetail(activity: Activity?, callback: ResultCallback<T>) {
        fetchUserJson(activity, T::class.java, callback)
    }

    /**
     * Reads the "user_info" field and parses it into type; a missing or unreadable value is a
     * failure.
     */
    @JvmStatic
    fun <T : Any> fetchUserJson(activity: Activity?, type: Class<T>, callback: ResultCallback<T>) {
        ServiceLocator.getUserService().fetchUserField("user_info", object : ObjectCallback<String> {
            override fun onSuccess(value: String?) {
                if (activity?.isFinishing == true) return
                val info: T? = try {
                    value?.let { GsonHelper.fromJson(it, type) }
                } catch (e: Exception) {
                    null
                }
                if (info == null) callback.onFailure(-1, "no user info", null) else callback.onSuccess(info)
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                callback.onFailure(code, message, throwable)
            }

            override fun onServerMaintenance(message: String?) {
                callback.onFailure(SERVER_MAINTENANCE, message, null)
            }
        })
    }

    //endregion

    //region Permissions, network and store

    /**
     * True when the app may save images for the share action; otherwise asks for storage access
     * with requestCode and returns false, the answer arriving in the fragment's
     * onRequestPermissionsResult. From API 29 saving needs no permission.
     */
    @JvmStatic
    fun checkPermission(fragment: Fragment, requestCode: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
        val context = fragment.context ?: return false
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        fragment.requestPermissions(arrayOf(permission), requestCode)
        return false
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = NetworkUtils.isConnected()

    /**
     * True when the Play Store app is installed and enabled.
     */
    @JvmStatic
    fun isPlayStoreAvailable(context: Context?): Boolean {
        val ctx = context ?: appContext
        return try {
            ctx.packageManager.getApplicationInfo("com.android.vending", 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Opens the app's store page: the market app when one handles it, the web store otherwise.
     */
    @JvmStatic
    fun openPlayStore(activity: Activity?) {
        activity ?: return
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            } catch (ignored: ActivityNotFoundException) {
                // No browser either: nothing can open the page.
            }
        }
    }

    //endregion

    //region Analytics

    @JvmStatic
    fun logEvent(activity: Activity?, name: String) {
        activity ?: return
        if (name.isBlank()) return
        FirebaseAnalytics.getInstance(activity).logEvent(name, null)
    }

    /**
     * Records a screen view; an activity context names the screen on that activity.
     */
    @JvmStatic
    fun trackScreen(context: Context?, screenName: String) {
        val ctx = context ?: return
        val activity = unwrapActivity(ctx)
        val analytics = FirebaseAnalytics.getInstance(ctx)
        if (activity != null) {
            analytics.setCurrentScreen(activity, screenName, null)
        } else {
            analytics.logEvent("screen_view", Bundle().apply { putString("screen_name", screenName) })
        }
    }

    private fun unwrapActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    //endregion
}
