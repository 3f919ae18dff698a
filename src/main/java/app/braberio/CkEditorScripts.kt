package app.braberio

/**
 * The page must expose the interface as `window.AndroidCkEditor`, or the change handler fails.
 */
fun wrapOnChangedScript(ckEditorName: String) = """
function addCkOnChanged() {
    $ckEditorName.on('change', function() {
        window.AndroidCkEditor.onTextChanged();
    });
}
addCkOnChanged();
""".trimIndent()

/**
 * The length count strips tags and replaces each `&nbsp;` or whitespace character with one space.
 * For example, "<p>a&nbsp;b</p>" counts 3.
 */
fun buildTextDataScript(ckEditorName: String, imageLenCount: Int, isOverLimit: Boolean) = """
    var textData = $ckEditorName.getData();
    window.AndroidCkEditor.onGetCurrentTextAndTextLength(filterContent(textData), contentH.countImage(textData), textData.replace(/<[^>]*>/g, '').replace(/&nbsp;|\s/g, ' ').length, $imageLenCount, $isOverLimit);
""".trimIndent()

fun getSpoilerStyleScript() = """${"$"}('spoiler-content').removeAttr('style');"""
