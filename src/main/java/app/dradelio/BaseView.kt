/*
 * Contract for views that handle the back press themselves.
 */
package app.dradelio

interface BaseView {

    fun onBackPressed()
}
