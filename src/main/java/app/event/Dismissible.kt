/*
 * Something that can be closed on request and told once it has closed.
 */
package app.event

interface Dismissible {
    fun dismiss()

    fun onDismissed()
}
