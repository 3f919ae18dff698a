package chat

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Lists of strings kept per key on the device (an article's queued tags, a chapter's chat-story
 * images still to remove), stored as JSON in their own preferences file so they outlive the app.
 */
class TagStore(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()
    private val listType = object : TypeToken<List<String>>() {}.type

    /** The list stored under key; empty when there is none or it can't be read. */
    @Synchronized
    fun getTags(key: String): List<String> {
        val json = prefs.getString(key, null) ?: return emptyList()
        return try {
            gson.fromJson<List<String>>(json, listType) ?: emptyList()
        } catch (e: RuntimeException) {
            emptyList()
        }
    }

    /** Replaces the list under key. */
    @Synchronized
    fun putTags(key: String, tags: List<String>) {
        prefs.edit().putString(key, gson.toJson(tags)).apply()
    }

    @Synchronized
    fun removeTags(key: String) {
        prefs.edit().remove(key).apply()
    }

    private companion object {
        const val PREFS_NAME = "tag_store"
    }
}
