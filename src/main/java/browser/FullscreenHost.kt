package browser

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * Screen a [FullscreenChromeClient] is bound to: it gives the window a full-screen video is laid
 * over and starts the file chooser a page asks for.
 */
interface FullscreenHost {
    /** Null once the host is detached; the client then shows nothing. */
    fun getActivity(): FragmentActivity?

    fun startActivityForResult(intent: Intent, requestCode: Int)
}
