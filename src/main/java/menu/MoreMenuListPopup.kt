package menu

import chaptermenu.ChapterMenuAction

/**
 * The entries of a chapter row's more-menu popup: the same actions as the chapter menu, so a pick
 * goes back through the screen's chapter-menu handling.
 */
typealias MoreMenuListPopup = ChapterMenuAction
