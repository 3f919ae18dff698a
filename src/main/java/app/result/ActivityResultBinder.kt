package app.result

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * A launcher registered by a screen, shared with a helper that starts activities through it; the
 * helper sets callback to receive their results.
 */
interface ActivityResultBinder {
    var launcher: ActivityResultLauncher<Intent>?
    var callback: ActivityResultListener?
}
