package common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import app.event.AppContextHolder
import app.event.LocaleHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.users.UserService
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The user's reading theme and the resources that depend on it. Theme modes are 0 light, 1 dark,
 * 2 sepia and 3 night; 1 and 3 are the dark ones. Lookups take a theme attribute or a plain
 * resource id: an attribute is resolved in the current themed activity, or in the application
 * context with the user's theme when no activity is known. An id the app does not define gives
 * a transparent colour or drawable, or 0.
 */
object ResourceHelper {

    private val themeStyles = intArrayOf(
        R.style.AppTheme_Light,
        R.style.AppTheme_Dark,
        R.style.AppTheme_Sepia,
        R.style.AppTheme_Night
    )

    private val languages = listOf("th", "en", "zh", "ja")

    @Volatile
    private var currentTheme = 0

    private var userService: UserService? = null
    private var themedActivity: WeakReference<Activity>? = null

    //region Theme state

    /**
     * Reads the signed-in user's theme; later theme lookups use it.
     */
    @JvmStatic
    fun initUserResources(service: UserService) {
        userService = service
        currentTheme = service.getUser()?.getTheme()?.coerceIn(0, themeStyles.size - 1) ?: 0
    }

    /**
     * Switches to theme; an activity that already shows content is recreated in it.
     */
    @JvmStatic
    fun applyTheme(activity: Activity?, theme: Int, service: UserService) {
        userService = service
        val next = theme.coerceIn(0, themeStyles.size - 1)
        val changed = next != currentTheme
        currentTheme = next
        activity ?: return
        activity.setTheme(themeStyles[next])
        themedActivity = WeakReference(activity)
        if (changed && activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.childCount ?: 0 > 0) {
            activity.recreate()
        }
    }

    /**
     * Gives the activity the user's theme; call before its layout is inflated.
     */
    @JvmStatic
    fun init(activity: Activity) {
        userService?.getUser()?.getTheme()?.let { currentTheme = it.coerceIn(0, themeStyles.size - 1) }
        activity.setTheme(themeStyles[currentTheme])
        themedActivity = WeakReference(activity)
    }

    @JvmStatic
    fun initialize(activity: Activity) = init(activity)

    @JvmStatic
    fun prepare(activity: Activity) = init(activity)

    @JvmStatic
    fun prepareActivity(activity: Activity) = init(activity)

    /**
     * Puts the activity's resources in the app's default language.
     */
    @JvmStatic
    fun applyLocale(activity: Activity) {
        val resources = activity.resources
        val config = Configuration(resources.configuration)
        config.setLocale(LocaleHelper.defaultLocale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    @JvmStatic
    fun getThemeMode(): Int = currentTheme

    /**
     * The theme mode as web pages take it (read_mode); a context whose configuration is in night
     * mode counts as night.
     */
    @JvmStatic
    fun getThemeMode(context: Context?): String {
        val night = context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        return (if (night == Configuration.UI_MODE_NIGHT_YES && currentTheme == 0) 3 else currentTheme).toString()
    }

    @JvmStatic
    fun themeMode(): Int = currentTheme

    @JvmStatic
    fun getThemeIndex(): Int = currentTheme

    @JvmStatic
    val themeType: Int
        get() = currentTheme

    @JvmStatic
    fun isDarkTheme(): Boolean = currentTheme == 1 || currentTheme == 3

    @JvmStatic
    fun isNightMode(): Boolean = currentTheme == 3

    /**
     * The "read_mode" sent to web pages: "night" for the dark themes, "day" otherwise.
     */
    @JvmStatic
    fun getReadMode(activity: Activity?): String = if (isDarkTheme()) "night" else "day"

    /**
     * Position of the app language among th, en, zh, ja; 3 for any other.
     */
    @JvmStatic
    fun getLanguageIndex(): Int {
        val language = Locale.getDefault().language
        val index = languages.indexOf(language)
        return if (index >= 0) index else languages.size - 1
    }

    //endregion

    //region Resolution

    private fun themedContext(): Context {
        themedActivity?.get()?.takeUnless { it.isFinishing }?.let { return it }
        return ContextThemeWrapper(AppContextHolder.getInstance().getContext(), themeStyles[currentTheme])
    }

    private fun isAttr(context: Context, id: Int): Boolean = try {
        context.resources.getResourceTypeName(id) == "attr"
    } catch (e: Exception) {
        false
    }

    private fun resolve(context: Context, attr: Int): TypedValue? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value else null
    }

    /**
     * The resource an attribute points to, or its raw data when it holds a value; 0 when the
     * theme does not define it.
     */
    @JvmStatic
    fun resolveAttr(attr: Int): Int {
        val value = resolve(themedContext(), attr) ?: return 0
        return if (value.resourceId != 0) value.resourceId else value.data
    }

    @JvmStatic
    fun resolveAttribute(attr: Int): Int = resolveAttr(attr)

    @JvmStatic
    fun getResource(attr: Int): Int = resolveAttr(attr)

    @JvmStatic
    fun getDimensionOfAttribute(attr: Int): Int = resolve(themedContext(), attr)?.resourceId ?: 0

    @JvmStatic
    fun attrResId(attr: Int): Int = resolveAttr(attr)

    private fun colorOf(context: Context, id: Int): Int = try {
        lookupColor(context, id)
    } catch (e: Resources.NotFoundException) {
        Color.TRANSPARENT
    }

    private fun drawableOf(context: Context, id: Int): Drawable = try {
        lookupDrawable(context, id)
    } catch (e: Resources.NotFoundException) {
        ColorDrawable(Color.TRANSPARENT)
    }

    private fun lookupColor(context: Context, id: Int): Int {
        if (id == 0) return Color.TRANSPARENT
        if (isAttr(context, id)) {
            val value = resolve(context, id) ?: return Color.TRANSPARENT
            return if (value.resourceId != 0) lookupColor(context, value.resourceId) else value.data
        }
        return when (context.resources.getResourceTypeName(id)) {
            "drawable" -> (ContextCompat.getDrawable(context, id) as? ColorDrawable)?.color ?: Color.TRANSPARENT
            else -> ContextCompat.getColor(context, id)
        }
    }

    private fun lookupDrawable(context: Context, id: Int): Drawable {
        if (isAttr(context, id)) {
            val value = resolve(context, id)
            if (value != null && value.resourceId != 0) return lookupDrawable(context, value.resourceId)
            return ColorDrawable(value?.data ?: Color.TRANSPARENT)
        }
        if (context.resources.getResourceTypeName(id) == "color") {
            return ColorDrawable(ContextCompat.getColor(context, id))
        }
        return ContextCompat.getDrawable(context, id) ?: ColorDrawable(Color.TRANSPARENT)
    }

    //endregion

    //region Colors

    @JvmStatic
    fun getColor(id: Int): Int = colorOf(themedContext(), id)

    @JvmStatic
    fun getAttrColor(attr: Int): Int = colorOf(themedContext(), attr)

    @JvmStatic
    fun getAttrColor(context: Context, attr: Int): Int = colorOf(context, attr)

    @JvmStatic
    fun getThemeColor(attr: Int): Int = colorOf(themedContext(), attr)

    @JvmStatic
    fun attrColor(context: Context?, attr: Int): Int = colorOf(context ?: themedContext(), attr)

    @JvmStatic
    fun getColorFromAttr(attr: Int): Int = colorOf(themedContext(), attr)

    @JvmStatic
    fun getColorOfAttribute(attr: Int): Int = colorOf(themedContext(), attr)

    @JvmStatic
    fun getColorOfAttribute(context: Context?, attr: Int): Int = colorOf(context ?: themedContext(), attr)

    @JvmStatic
    fun resolveAttrColor(attr: Int): Int = colorOf(themedContext(), attr)

    @JvmStatic
    fun resolveColor(id: Int): Int = colorOf(themedContext(), id)

    @JvmStatic
    fun resolveThemeColor(context: Context?, attr: Int): Int = colorOf(context ?: themedContext(), attr)

    @JvmStatic
    fun getColorAttr(id: Int): Int = colorOf(themedContext(), id)

    /**
     * The icon tint of the current theme (colorControlNormal).
     */
    @JvmStatic
    fun tintColor(): Int = colorOf(themedContext(), androidx.appcompat.R.attr.colorControlNormal)

    /**
     * Dims pictures in the dark themes; null in the light ones.
     */
    @JvmStatic
    fun getColorFilter(): ColorFilter? =
        if (isDarkTheme()) PorterDuffColorFilter(Color.argb(0x55, 0, 0, 0), PorterDuff.Mode.SRC_ATOP) else null

    /**
     * Lowers brightness by a third in the dark themes; null in the light ones.
     */
    @JvmStatic
    fun getColorMatrixFilter(): ColorMatrixColorFilter? {
        if (!isDarkTheme()) return null
        val matrix = ColorMatrix().apply { setScale(0.67f, 0.67f, 0.67f, 1f) }
        return ColorMatrixColorFilter(matrix)
    }

    //endregion

    //region Drawables, integers and dimensions

    @JvmStatic
    fun getDrawable(id: Int): Drawable = drawableOf(themedContext(), id)

    @JvmStatic
    fun getDrawable(context: Context?, id: Int): Drawable = drawableOf(context ?: themedContext(), id)

    @JvmStatic
    fun getDrawableOfAttribute(attr: Int): Drawable = drawableOf(themedContext(), attr)

    @JvmStatic
    fun getDrawableOfAttribute(context: Context?, attr: Int): Drawable = drawableOf(context ?: themedContext(), attr)

    @JvmStatic
    fun getAttrDrawable(attr: Int): Drawable = drawableOf(themedContext(), attr)

    @JvmStatic
    fun getThemeDrawable(attr: Int): Drawable = drawableOf(themedContext(), attr)

    @JvmStatic
    fun getDrawableAttr(id: Int): Drawable = drawableOf(themedContext(), id)

    @JvmStatic
    fun getDrawableWithTheme(context: Context?, attr: Int): Drawable = drawableOf(context ?: themedContext(), attr)

    /**
     * An integer resource, or the integer an attribute holds; 0 when there is neither.
     */
    @JvmStatic
    fun getInteger(id: Int): Int = try {
        lookupInteger(id)
    } catch (e: Resources.NotFoundException) {
        0
    }

    private fun lookupInteger(id: Int): Int {
        val context = themedContext()
        if (isAttr(context, id)) {
            val value = resolve(context, id) ?: return 0
            return if (value.resourceId != 0) context.resources.getInteger(value.resourceId) else value.data
        }
        return context.resources.getInteger(id)
    }

    /**
     * A dimension resource or attribute in whole pixels; 0 when there is neither.
     */
    @JvmStatic
    fun getDimensionPixelSize(id: Int): Int = try {
        lookupDimensionPixelSize(id)
    } catch (e: Resources.NotFoundException) {
        0
    }

    private fun lookupDimensionPixelSize(id: Int): Int {
        val context = themedContext()
        if (isAttr(context, id)) {
            val value = resolve(context, id) ?: return 0
            return if (value.resourceId != 0) {
                context.resources.getDimensionPixelSize(value.resourceId)
            } else {
                TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
            }
        }
        return context.resources.getDimensionPixelSize(id)
    }

    //endregion

    //region Windows

    /**
     * Colours the status bar; lightBar asks for dark status icons on a light bar.
     */
    @JvmStatic
    fun setStatusBarStyle(activity: Activity?, lightBar: Boolean, color: Int) {
        val window = activity?.window ?: return
        window.statusBarColor = color
        val decor = window.decorView
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = if (lightBar) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Puts the status bar back to the theme's colour, with light icons in the dark themes.
     */
    @JvmStatic
    fun resetStatusBar(activity: Activity?) {
        activity ?: return
        val color = colorOf(activity, androidx.appcompat.R.attr.colorPrimaryDark)
        setStatusBarStyle(activity, !isDarkTheme(), color)
    }

    /**
     * Lets a dialog fill the width of the screen.
     */
    @JvmStatic
    fun setupDialog(dialog: Dialog?) {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    //endregion
}
