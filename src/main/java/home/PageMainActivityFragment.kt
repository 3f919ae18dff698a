/*
 * Page identifiers; StorePageViewModel holds one as its current page, starting at STORE_FRAGMENT.
 */
package home

enum class PageMainActivityFragment {
    // Store
    STORE_FRAGMENT,
    FAN_FIC_STORE_FRAGMENT,

    MY_READING_FRAGMENT,
    ACTIVITY_FRAGMENT,
    WRITING_FRAGMENT,
    NOTIFICATION_FRAGMENT,

    WEBTOON_FRAGMENT,
    COMIC_FRAGMENT,
    WEBNOVEL_FRAGMENT,
    ACCOUNT_SETTING_FRAGMENT
}
