package common

import app.event.AlertDialogData

/**
 * The title, message and button texts of an alert; the same data the app's alert dialogs show.
 */
typealias DialogData = AlertDialogData
