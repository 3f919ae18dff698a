package app.event

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph.CommentInParagraphSettingType
import com.yalantis.ucrop.UCrop
import display.DisplayMode
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * App-wide state kept in the "app_state" preferences (rating prompt, read count, shelf layout,
 * paragraph comment setting, lite-mode logging), a background executor, and small file, share and
 * hash helpers.
 */
object AppStartupHelper {

    private const val PREFS = "app_state"
    private const val KEY_RATED = "rated"
    private const val KEY_READ_COUNT = "read_count"
    private const val KEY_COMMENT_SETTING = "comment_in_paragraph"
    private const val KEY_LITE_MODE_LOGGED = "lite_mode_selection_logged"
    private const val KEY_LAYOUT_MODE = "layout_mode_"

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val prefs: SharedPreferences
        get() = AppContextHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * How paragraph comments show in the reader; SHOW_ALL until the user picks another.
     */
    @JvmStatic
    var commentInParagraph: CommentInParagraphSettingType
        get() = when (prefs.getInt(KEY_COMMENT_SETTING, 0)) {
            1 -> CommentInParagraphSettingType.ONLY_REACTION
            2 -> CommentInParagraphSettingType.HIDE_ALL
            else -> CommentInParagraphSettingType.SHOW_ALL
        }
        set(value) {
            val index = when (value) {
                CommentInParagraphSettingType.SHOW_ALL -> 0
                CommentInParagraphSettingType.ONLY_REACTION -> 1
                CommentInParagraphSettingType.HIDE_ALL -> 2
            }
            prefs.edit().putInt(KEY_COMMENT_SETTING, index).apply()
        }

    /**
     * Reads the stored settings once at start, so later reads on the main thread find them loaded.
     */
    @JvmStatic
    fun initializeApp(context: Context) {
        AppContextHolder.getInstance().setContext(context)
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).all
    }

    @JvmStatic
    fun getCommentInParagraphSetting(): CommentInParagraphSettingType = commentInParagraph

    /**
     * Paragraph comments are on unless the reader hid them all.
     */
    @JvmStatic
    fun isCommentEnabled(): Boolean = commentInParagraph != CommentInParagraphSettingType.HIDE_ALL

    /**
     * Runs task on the one background thread, in submission order.
     */
    @JvmStatic
    fun runAsync(task: Runnable) {
        executor.execute(task)
    }

    /**
     * Leaves the app from the main screen: the task's activities are finished.
     */
    @JvmStatic
    fun exitApp(activity: Activity) {
        activity.finishAffinity()
    }

    @JvmStatic
    fun versionName(): String {
        val context = AppContextHolder.getInstance().getContext()
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    //region Rating prompt

    @JvmStatic
    fun isRated(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_RATED, false)

    @JvmStatic
    fun markRated(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_RATED, true).apply()
    }

    /**
     * Number of chapters opened on this install.
     */
    @JvmStatic
    fun getReadCount(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_READ_COUNT, 0)

    //endregion

    //region Lite mode logging

    /**
     * True once the user has chosen lite mode on or off in settings.
     */
    @JvmStatic
    fun hasLiteModeSelection(): Boolean {
        val context = AppContextHolder.getInstance().getContext()
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE).contains("liteMode")
    }

    @JvmStatic
    fun isLiteModeSelectionLogged(): Boolean = prefs.getBoolean(KEY_LITE_MODE_LOGGED, false)

    @JvmStatic
    fun markLiteModeSelectionLogged() {
        prefs.edit().putBoolean(KEY_LITE_MODE_LOGGED, true).apply()
    }

    //endregion

    //region Shelf layout

    /**
     * The shelf layout the user last chose, or null when none was chosen.
     */
    @JvmStatic
    fun getLayoutMode(userId: String): DisplayMode? = when (prefs.getString(KEY_LAYOUT_MODE + userId, null)) {
        "grid" -> DisplayMode.GRID
        "list" -> DisplayMode.LIST
        else -> null
    }

    @JvmStatic
    fun setLayoutMode(userId: String, mode: DisplayMode) {
        val value = if (mode == DisplayMode.GRID) "grid" else "list"
        prefs.edit().putString(KEY_LAYOUT_MODE + userId, value).apply()
    }

    //endregion

    //region Images

    /**
     * The cropped image of a crop result, with the result intent it came in; null when the crop
     * gave no image.
     */
    @JvmStatic
    fun getCropResult(context: Context, data: Intent): Pair<Uri, Intent>? {
        val output = UCrop.getOutput(data) ?: return null
        return Pair(output, data)
    }

    /**
     * Writes the drawable as a PNG named name.png in the cache folder and returns its file uri;
     * null when it cannot be written.
     */
    /**
     * The cover shown in an image view, written as in saveDrawableToUri; Uri.EMPTY when the view
     * shows no picture or it cannot be written.
     */
    @JvmStatic
    fun saveDrawableToUri(drawable: android.graphics.drawable.BitmapDrawable?, name: String, activity: Activity?): Uri =
        drawable?.let { saveDrawableToUri(it as Drawable, name, activity) } ?: Uri.EMPTY

    @JvmStatic
    fun saveDrawableToUri(drawable: Drawable, name: String, activity: Activity?): Uri? {
        val context = activity ?: return null
        val bitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) {
            drawable.bitmap
        } else {
            val width = drawable.intrinsicWidth.coerceAtLeast(1)
            val height = drawable.intrinsicHeight.coerceAtLeast(1)
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                drawable.setBounds(0, 0, width, height)
                drawable.draw(canvas)
            }
        }
        return try {
            val file = File(context.cacheDir, "$name.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    /**
     * Opens the share sheet for an image.
     */
    @JvmStatic
    fun shareImage(fragment: Fragment, uri: Uri?) {
        uri ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        fragment.startActivity(Intent.createChooser(intent, null))
    }

    //endregion

    //region Hashes

    /**
     * Lowercase hex SHA-1 of value, a stable row id.
     */
    @JvmStatic
    fun hash(value: String): String = hex("SHA-1", value)

    /**
     * Lowercase hex MD5 of key, usable as a disk cache file name.
     */
    @JvmStatic
    fun hashKey(key: String): String = hex("MD5", key)

    /**
     * Lowercase hex MD5 of content, sent with a draft so the server can check it arrived whole;
     * null content gives null.
     */
    @JvmStatic
    fun computeHash(content: String?): String? = content?.let { hex("MD5", it) }

    private fun hex(algorithm: String, value: String): String =
        MessageDigest.getInstance(algorithm).digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    //endregion
}
