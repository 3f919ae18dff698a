package common

/**
 * How prominent an alert dialog is; AlertDialogData maps each constant to the banner of the same
 * name.
 */
enum class AlertDialogStyle {
    NORMAL,
    NORMAL_IMPORTANT,
    WARNING_IMPORTANT
}
