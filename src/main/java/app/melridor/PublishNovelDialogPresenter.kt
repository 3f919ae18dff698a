package app.melridor

import app.melridor.PublishNovelDialogContract.SaveResult

/**
 * Actions of the publish and save-draft dialogs. The screen that shows the dialogs
 * ([PublishNovelDialogContract]) is attached while it is on screen.
 */
interface PublishNovelDialogPresenter {
    fun attachView(view: PublishNovelDialogContract)

    fun detachView()

    fun onPublishNow()

    fun onSchedulePublish()

    fun onCancelPublish()

    fun onDismissDialog()

    /** Saves the chapter to the server. */
    fun saveChapter()

    /** Save was pressed in the save-draft confirmation for [result] (null when none was shown). */
    fun onSaveClick(result: SaveResult?)

    /** Discard was pressed in the save-draft confirmation for [result]. */
    fun onDiscardClick(result: SaveResult?)

    /** The confirmation dialog's confirm button: the same as [onSaveClick]. */
    fun onSaveConfirmed(result: SaveResult) = onSaveClick(result)

    /** The confirmation dialog's cancel button: the same as [onDiscardClick]. */
    fun onDiscardConfirmed(result: SaveResult) = onDiscardClick(result)
}
