package chapter

import com.dorvoza.readawrite.ui.melridor.braberio.ChapterListener

/**
 * What the chapter rows of a screen that manages several chapters at once report: the chapter
 * row actions, with the menus and dialogs of the screen's MelriDorViewDelegate.
 */
interface ChapterPresenter : ChapterListener
