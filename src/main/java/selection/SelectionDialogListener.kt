package selection

/**
 * Hears the choice made in a SelectionDialog, which the publish dialog shows for a chapter whose
 * release needs a choice first.
 */
interface SelectionDialogListener
