package util

import app.event.DialogCallback

/**
 * Hears the button pressed in an alert dialog; an alert's answer comes the way any dialog's does.
 */
interface AlertDialogCallback : DialogCallback
