package app.menu

/** An entry of an article's action sheet. */
enum class SheetAction {
    SHARE,
    REPORT
}
