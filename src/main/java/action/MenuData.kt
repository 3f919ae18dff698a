package action

import chaptermenu.ChapterMenuAction

/** What a chapter popup-menu entry does; the chapter menus carry ChapterMenuAction values. */
typealias MenuData = ChapterMenuAction
