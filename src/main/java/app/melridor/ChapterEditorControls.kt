/*
 * Declares control operations for an editor widget: show and hide, start and stop, reset, a
 * progress value within a min–max range, and an enabled flag.
 */
package app.melridor

interface ChapterEditorControls {
    fun show()
    fun hide()
    fun start()
    fun stop()
    fun reset()
    fun setProgress(value: Int)
    fun setRange(min: Int, max: Int)
    val isEnabled: Boolean
}
