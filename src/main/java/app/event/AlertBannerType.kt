/*
 * Names the kinds of alert banner the app can show, each a distinct look.
 */
package app.event

enum class AlertBannerType {
    WARNING,
    WARNING_IMPORTANT,
    NORMAL,
    NORMAL_IMPORTANT,
    NORMAL_IMPORTANT_WITH_TITLE_WARNING,
    SECONDARY
}
