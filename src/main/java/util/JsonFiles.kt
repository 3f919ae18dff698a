package util

import com.dorvoza.android.lib.gsonx.GsonHelper
import java.io.File

/**
 * The value as JSON, written by the app's Gson.
 */
fun Any.toJson(): String = GsonHelper.toJson(this)

/**
 * Writes the text to the file at path, replacing what it held.
 */
fun CharSequence.writeToFile(path: String) {
    File(path).writeText(toString())
}
