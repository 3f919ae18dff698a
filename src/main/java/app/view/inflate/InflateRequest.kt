/*
 * Holds one inflation request: tag name, context, optional attributes and parent, and a required
 * fallback view creator.
 */
package app.view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

data class InflateRequest(
    val name: String,
    val context: Context,
    val attrs: AttributeSet? = null,
    val parent: View? = null,
    val fallbackViewCreator: FallbackViewCreator
) {
    companion object
}
