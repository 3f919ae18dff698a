package util

import app.event.ToastUtils

/**
 * Short toasts of a message; a null or empty message shows nothing.
 */
object ToastUtil {
    @JvmStatic
    fun show(message: String?) {
        if (message.isNullOrEmpty()) return
        ToastUtils.show(message)
    }
}
