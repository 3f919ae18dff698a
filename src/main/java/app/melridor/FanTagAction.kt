/*
 * Lists the two choices the fan-tag warning dialog can act on, each mapped to a listener call by
 * FanTagWarningPresenter.
 */
package app.melridor

enum class FanTagAction {
    REMOVE_FANFIC,
    CHANGE_TO_FANFIC
}
