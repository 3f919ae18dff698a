package common

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import app.event.ToastUtils

/**
 * Shows [message] as a toast and reports [onDismiss] once the toast's [durationMs] has passed, so
 * the caller can carry on after the user has read it.
 */
fun showToastWithDismiss(message: String, durationMs: Long, onDismiss: DialogInterface.OnDismissListener) {
    ToastUtils.show(message)
    Handler(Looper.getMainLooper()).postDelayed({ onDismiss.onDismiss(null) }, durationMs)
}
