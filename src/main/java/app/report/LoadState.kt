/*
 * Names the outcomes of a load, with separate states for the first load.
 */
package app.report

enum class LoadState {
    SUCCESS, FAIL, INITIAL_LOADING, INITIAL_FAIL
}
