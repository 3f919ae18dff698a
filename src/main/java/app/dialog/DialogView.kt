package app.dialog

/**
 * Marks what a dialog's presenter is to the dialog that hosts it; the presenter's own interface
 * names what the dialog tells it.
 */
interface DialogView
