/*
 * Names each tab kind; the fragment uses it to route action-button clicks and set the button's
 * visibility.
 */
package app.calbevan

enum class TabType {
    MY_NOVEL,
    ANALYTICS_AND_SALES_REPORT,
    MY_AUTHOR,
    PAYOUT,
    DONATE,
    ANALYTICS,
    SALES_REPORT
}
