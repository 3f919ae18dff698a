package app.braberio

import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorViewDelegate
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData

/*
 * Requests of the summary screen (MelriDorSummaryInfoFragment) that its MelriDorViewDelegate answers with
 * its own MelriDorView ones.
 */

/** A web address opens in the browser. */
fun MelriDorViewDelegate.openUrl(url: String) = showMessage(url)

fun MelriDorViewDelegate.hideLoading() = hideProgress()

fun MelriDorViewDelegate.openMelriDorActivity(initialData: MelriDorActivityInitialData) = openMelriDor(initialData)

/** A chapter's details open as MelriDorViewDelegate opens them for a chapter row. */
fun MelriDorViewDelegate.onChapterEditClicked(item: ChapterItem) = onChapterPublish(item)
