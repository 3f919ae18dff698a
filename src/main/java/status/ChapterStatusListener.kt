package status

/** What the state of a chapter (read on, needs a verified id card, gone) leads to. */
interface ChapterStatusListener {
    fun keepScreenOn()

    fun openVerifyIdCard()

    fun closeReader()

    fun openMainPage()
}
