package status

/** What the state of a chapter (needs login, needs a verified id card, gone) leads to. */
interface ChapterStatusListener {
    fun showLoginPrompt()

    fun openVerifyIdCard()

    fun closeReader()

    fun openMainPage()
}
