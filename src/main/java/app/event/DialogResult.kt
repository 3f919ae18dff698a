package app.event

/**
 * How a dialog was closed. DialogController reports Dismissed when closed through its dismiss (the
 * positive button) and Cancelled for any other close. The other results are named by listeners of
 * dialogs that tell their buttons apart: Positive, Ok, Confirmed and Completed for the accepting
 * button, Negative for the refusing one.
 */
sealed class DialogResult {
    object Dismissed : DialogResult()
    object Cancelled : DialogResult()
    object Positive : DialogResult()
    object Negative : DialogResult()
    object Ok : DialogResult()
    object Confirmed : DialogResult()
    object Completed : DialogResult()
}
