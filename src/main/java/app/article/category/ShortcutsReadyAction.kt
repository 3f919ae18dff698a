package app.article.category

/** What to run once the article's shortcut list is loaded. */
fun interface ShortcutsReadyAction {
    fun run()
}
