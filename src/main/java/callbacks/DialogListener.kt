package callbacks

/**
 * Marks a view contract that is told about its dialogs.
 */
interface DialogListener
