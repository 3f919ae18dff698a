package dialogs

import app.event.DialogResultListener

/** Told how a message dialog was closed (its button or dismissal). */
interface MessageDialogListener : DialogResultListener
