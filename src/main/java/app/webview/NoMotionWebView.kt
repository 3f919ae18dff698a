/*
 * A WebView that skips its own handling of generic motion events and always reports them as
 * unhandled.
 */
package app.webview

import android.content.Context
import android.view.MotionEvent
import android.webkit.WebView

class NoMotionWebView(context: Context): WebView(context) {

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        // Generic motion events are ignored.
        return false
    }

}
