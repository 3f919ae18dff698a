package app.view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Creates a view from a tag name, context and attributes, or returns null.
 */
interface FallbackViewCreator {
    fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View?
}
