package app.image

import com.bumptech.glide.load.engine.GlideException
import java.io.IOException

/**
 * Sorts image loading failures: a failure to fetch (no network, an HTTP error such as a missing
 * file) may succeed from another address, while a picture that was fetched but can't be decoded
 * will fail the same way again.
 */
object ImageErrors {

    /** Whether [e], or any cause Glide recorded for it, is a fetch failure. */
    @JvmStatic
    fun isRetryable(e: Exception): Boolean {
        val causes = ArrayDeque<Throwable>()
        causes.add(e)
        val seen = HashSet<Throwable>()
        while (causes.isNotEmpty()) {
            val cause = causes.removeFirst()
            if (!seen.add(cause)) continue
            if (cause is IOException) return true
            if (cause is GlideException) causes.addAll(cause.rootCauses)
            cause.cause?.let { causes.add(it) }
        }
        return false
    }
}
