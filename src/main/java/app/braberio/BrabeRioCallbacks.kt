/*
 * Receives dismiss, content save with a draft flag, and character or image selection.
 */
package app.braberio

interface BrabeRioCallbacks {
	fun onDismiss()

	fun onContentSaved(content: String, isDraft: Boolean)

	fun onCharacterSelected(name: String)

	fun onImageSelected(imageUrl: String)
}
