package app.braberio

/**
 * The editor screen's names for the page scripts in CkEditorScripts.kt. Each takes the full
 * editor instance expression, e.g. "CKEDITOR.instances.chapter_content".
 */
object CkEditorScripts {
    /** Run once the content is set: lets spoiler blocks show in the editor. */
    fun setupScript(): String = getSpoilerStyleScript()

    /** Reports every change of the editor's content to window.AndroidCkEditor.onTextChanged. */
    fun bindEditorScript(editorName: String): String = wrapOnChangedScript(editorName)

    /**
     * Sends the editor's text, image count and text length to
     * window.AndroidCkEditor.onGetCurrentTextAndTextLength, with [imageLimit] and [isOverLimit]
     * passed through.
     */
    fun textLengthScript(editorName: String, imageLimit: Int, isOverLimit: Boolean): String =
        buildTextDataScript(editorName, imageLimit, isOverLimit)
}
