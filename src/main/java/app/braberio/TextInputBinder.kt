/*
 * Prepares adapter rows according to the binding type. Editor-action listeners on input fields
 * forward to the presenter. Each listed text field has every "&quot;" turned into a literal double
 * quote. Only five binding types are handled, and any other binding passes through unchanged.
 */
package app.braberio

import androidx.databinding.ViewDataBinding
import adapter.AdapterUtils
import app.adapter.AdapterViewHolder
import app.databinding.AuthorBinding
import app.databinding.CharacterEditBinding
import app.databinding.ImageEditBinding
import app.databinding.PlaceBinding
import app.databinding.ProfileBinding
import app.util.replaceText
import app.braberio.BrabeRioSocialChooseImageCharacterViewModel

class TextInputBinder(_presenter: BrabeRioSocialChooseImageCharacterViewModel) : AdapterUtils(_presenter) {
	/**
	 * Kept privately so that bind can call selectCharacter, selectImage and submit.
	 */
	private val presenter = _presenter

	override fun bind(binding: ViewDataBinding, viewHolder: AdapterViewHolder) {
		when (binding) {
			is CharacterEditBinding -> {
				// With no model bound, the listener returns true and the editor action counts as
				// handled. With a model, the listener returns the presenter's result, or true if
				// that result is null.
				binding.comment.setOnEditorActionListener { _, _, _ ->
				    binding.model?.let { presenter.selectCharacter(it) } ?: true
				}

                // Replaces the escaped entity "&quot;" in the field's text with a literal double
                // quote.
                binding.name.replaceText("&quot;", "\"")
				binding.comment.replaceText("&quot;", "\"")
			}
			is ImageEditBinding -> {
				// Same handling as for characters, but it forwards to selectImage.
				binding.comment.setOnEditorActionListener { _, _, _ ->
				    binding.model?.let { presenter.selectImage(it) } ?: true
				}

                binding.name.replaceText("&quot;", "\"")
                binding.comment.replaceText("&quot;", "\"")
			}
			is AuthorBinding -> {
                // Author rows replace the entities in three fields before attaching the submit
                // listener.
                binding.authorName.replaceText("&quot;", "\"")
                binding.inputLocation.replaceText("&quot;", "\"")
                binding.inputMain.replaceText("&quot;", "\"")

				// Calls submit for any action id and always returns true, consuming the action.
				binding.submitInput.setOnEditorActionListener { _, _, _ ->
					presenter.submit()
					true
				}
			}
			is PlaceBinding -> {
				// Place rows attach the same submit listener, then fix two fields.
				binding.submitInput.setOnEditorActionListener { _, _, _ ->
					presenter.submit()
					true
				}
                binding.inputMain.replaceText("&quot;", "\"")
                binding.name.replaceText("&quot;", "\"")
			}
			is ProfileBinding -> {
                // Profile rows get no listener; only the entities in their three fields are
                // replaced.
                binding.name.replaceText("&quot;", "\"")
                binding.inputLocation.replaceText("&quot;", "\"")
                binding.inputMain.replaceText("&quot;", "\"")
			}
		}
	}
}
