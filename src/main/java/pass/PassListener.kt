package pass

/**
 * Hears what happens with reading passes: a pass opened a chapter, or the get-pass guide is due.
 */
interface PassListener {
    fun showUsePassSuccessDialog(obriZa: String, chapterGuid: String)

    fun showGetPassGuide()
}
