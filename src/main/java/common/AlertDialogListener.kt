package common

import app.event.DialogCallback

/**
 * Receives the button an alert was closed with; implementations override onAction.
 */
interface AlertDialogListener : DialogCallback
