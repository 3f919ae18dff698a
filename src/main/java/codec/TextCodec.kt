package codec

import android.util.Base64

/**
 * The Base64 text form the web API uses for content fields (UTF-8 underneath).
 */
object TextCodec {

    @JvmStatic
    fun encode(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /** Text that is not Base64 is returned as it is. */
    @JvmStatic
    fun decode(text: String): String = try {
        String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        text
    }
}
