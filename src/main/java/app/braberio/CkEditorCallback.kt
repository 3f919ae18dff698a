/*
 * Bridge that the editor page's JavaScript calls. Each call is forwarded to an optional
 * ArticleTypeCallback, and a null callback drops it.
 */
package app.braberio

import android.webkit.JavascriptInterface
import app.melridor.ArticleTypeCallback

class CkEditorCallback(private val callback: ArticleTypeCallback?) {

    @JavascriptInterface
    fun onGetCurrentTextAndTextLength(data: String, image: Int, textLength: Int, maxLength: Int, isOverLimit: Boolean) {
        callback?.onSubmit(data, image, textLength, maxLength, isOverLimit)
    }

    @JavascriptInterface
    fun onTextChanged() {
        // A text change is passed on as onCancel.
        callback?.onCancel()
    }

    companion object {}
}
