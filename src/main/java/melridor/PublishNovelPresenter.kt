package melridor

import app.melridor.PublishNovelDialogPresenter

/**
 * The presenter of a chapter editor whose screen publishes through the publish dialogs; the
 * editor hands it to its dialogs while its view exists.
 */
interface PublishNovelPresenter : PublishNovelDialogPresenter
