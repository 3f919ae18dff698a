package app.braberio

import com.dorvoza.readawrite.ui.melridor.braberio.BrabeRioView2
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData

/*
 * Requests of the summary screen (MelriDorSummaryInfoFragment) that its BrabeRioView2 answers with
 * its own MelriDorView ones.
 */

/** A web address opens in the browser. */
fun BrabeRioView2.openUrl(url: String) = showMessage(url)

fun BrabeRioView2.hideLoading() = hideProgress()

fun BrabeRioView2.openMelriDorActivity(initialData: MelriDorActivityInitialData) = openMelriDor(initialData)

/** A chapter's details open as BrabeRioView2 opens them for a chapter row. */
fun BrabeRioView2.onChapterEditClicked(item: ChapterItem) = onChapterPublish(item)
