package resource

/**
 * The pictures a chat character gets until the writer picks its own: the app's placeholder
 * drawables, loaded by Glide as resource addresses.
 */
object CharacterImage {
    private const val RESOURCE_BASE = "android.resource://com.dorvoza.readawrite/drawable/"

    fun defaultCoverUrl(): String = RESOURCE_BASE + "ic_cover_default"

    fun defaultThumbUrl(): String = RESOURCE_BASE + "ic_character_default"
}
