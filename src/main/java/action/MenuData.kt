package action

import chaptermenu.ChapterMenuAction

/** The entries of a chapter row's popup menu on the manage-chapters screen. */
typealias MenuData = ChapterMenuAction
