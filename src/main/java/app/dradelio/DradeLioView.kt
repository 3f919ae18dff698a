/*
 * View contract that adds a click handler on top of back-press handling.
 */
package app.dradelio

interface DradeLioView: BaseView {

    fun onDradeLioClicked()
}
