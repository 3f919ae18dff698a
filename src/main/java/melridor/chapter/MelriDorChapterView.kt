package melridor.chapter

import app.braberio.RetryListener
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData
import common.ChapterScreenCallback
import java.io.File

/**
 * The screen that sets up a new chapter (title, subtitle, cover), as its presenter sees it.
 */
interface MelriDorChapterView : ChapterScreenCallback, RetryListener {
    /** Leaves the screen; inside a host the host asks first. */
    fun closeWithResult(isExit: Boolean)

    fun showEndCreditDialog(initialData: MelriDorActivityInitialData.MelriDorWebViewInitialData.CreateEndCreditInitialData)

    /** Lets the writer pick a cover picture. */
    fun showGalleryPicker()

    /** Opens [url] (the draft's preview) in the web page screen. */
    fun openWebPage(url: String)

    fun showMessageDialog(message: String)

    /** Asks whether the cropped picture at [imagePath] becomes the cover. */
    fun showConfirmDialog(imagePath: File)
}
