package common

/**
 * How prominent an alert is; AlertDialogData maps it by name to its own banner type.
 */
enum class BannerType {
    NORMAL_IMPORTANT,
    WARNING_IMPORTANT,
}
